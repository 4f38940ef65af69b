/*
 * Declares the exception types a message validator raises, plus a list that collects them. Each
 * concrete exception is an unchecked subclass of one shared private base. The list can either
 * gather failures or throw on the first one added.
 */
package com.linkedin.xmsg.validation;

import com.linkedin.xmsg.def.FormatType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Validator
{

    /**
     * Fixed set of the FormatType values this class accepts, built once when the class loads; the
     * HashSet gives constant-time membership checks.
     */
    private static final Set<FormatType> formatTypes = new HashSet<FormatType>(
            Arrays.asList(FormatType.object, FormatType.salutation, FormatType.date, FormatType.time,
                    FormatType.number, FormatType.anchor, FormatType.text, FormatType.name, FormatType.list));

    /**
     * Private, so the class serves only as a holder for its nested types and the static set.
     */
    private Validator()
    {
    }

    public static class ParseException extends ValidationException
    {

    }

    public static class MissingOrExtraIndexException extends ValidationException
    {

    }

    public static class MissingTypeVariationException extends ValidationException
    {

    }

    public static class ExtraStyleKeysException extends ValidationException
    {

    }

    public static class ExtraUgcIndexException extends ValidationException
    {

    }

    public static class MissingUgcIndexException extends ValidationException
    {

    }

    public static class QuotingException extends ValidationException
    {

    }

    public static class FormatException extends ValidationException
    {

    }

    public static class IndexTypeException extends ValidationException
    {

    }

    /**
     * Extends RuntimeException, so none of the validation failures has to be declared or caught.
     */
    private static class ValidationException extends RuntimeException
    {
    }

    private static class ValidationExceptionList extends ArrayList<ValidationException>
    {
        private boolean _throwException;

        @Override
        public boolean add(ValidationException e)
        {
            // The exception is stored before any throw, so in throw mode the list still holds it
            // when the caller catches it.
            boolean returnValue = super.add(e);
            if (_throwException)
            {
                throw e;
            }
            return returnValue;
        }
    }
}
