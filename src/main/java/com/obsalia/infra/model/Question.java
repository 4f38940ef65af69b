/*
 * Models a question with its answer options, correct answer, optional video reference and the id
 * of the option the user picked. Jackson fills it from JSON, ignoring unknown keys, while Parcels
 * carry it field by field, with the options list flagged by writeList and the two nested objects
 * written as Parcelables. The constructor reads in the same order writeToParcel writes.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/** Represents a question with answer options. */
@SuppressWarnings("unused")
@SuppressFBWarnings
@JsonIgnoreProperties(ignoreUnknown = true)
public class Question extends ModelBase
{
    public String QuestionId;
    public String DisplayText;
    /**
     * Expected to be one of the TYPE_ constants, which lint checks through QuestionType at compile
     * time only.
     */
    public int Type;
    public ArrayList<Option> Options;
    public Option CorrectAnswer;
    public ReferenceVideo VideoReference;
    public int BlankCount;

    /**
     * Parcelled last along with the rest of the question, so a value set here survives passing the
     * question between components.
     */
    public String UserSelectedOptionId;

    /** The type of question. */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_TRUE_FALSE = 1;
    public static final int TYPE_MULTIPLE_CHOICE = 2;

    @IntDef({TYPE_UNKNOWN, TYPE_TRUE_FALSE, TYPE_MULTIPLE_CHOICE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface QuestionType { }

    public Question()
    {
    }

    public Question(Parcel in)
    {
        QuestionId = in.readString();
        DisplayText = in.readString();
        Type = in.readInt();
        // The elements are Options, so Option's class loader is passed to rebuild them.
        Options = readList(in, Option.class.getClassLoader());
        CorrectAnswer = in.readParcelable(Option.class.getClassLoader());
        VideoReference = in.readParcelable(ReferenceVideo.class.getClassLoader());
        BlankCount = in.readInt();
        UserSelectedOptionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(QuestionId);
        parcel.writeString(DisplayText);
        parcel.writeInt(Type);
        writeList(parcel, Options);
        parcel.writeParcelable(CorrectAnswer, 0);
        parcel.writeParcelable(VideoReference, 0);
        parcel.writeInt(BlankCount);
        parcel.writeString(UserSelectedOptionId);
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>()
    {
        @Override
        public Question createFromParcel(Parcel parcel)
        {
            return new Question(parcel);
        }

        @Override
        public Question[] newArray(int i)
        {
            return new Question[i];
        }
    };

    @Override
    public int getId()
    {
        // No id or title for the base class: getId is 0 and getTitle is null; QuestionId is the
        // identifying value.
        return 0;
    }

    @Override
    public String getTitle()
    {
        return null;
    }

}
