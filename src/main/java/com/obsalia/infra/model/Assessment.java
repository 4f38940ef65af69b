/*
 * Assessment record filled from JSON by field name and passed between components as a Parcelable
 * through ModelBase. Its parcel layout is written and read in one fixed order that differs from
 * the declaration order, and the completion flag goes through ModelBase's boolean helpers.
 */
package com.obsalia.infra.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressFBWarnings
@JsonIgnoreProperties(ignoreUnknown = true)
public class Assessment extends ModelBase {
    public static final int TYPE_PRE_COURSE = 1;
    public static final int TYPE_POST_COURSE = 2;
    public static final int TYPE_CHAPTER = 4;

    @IntDef({TYPE_PRE_COURSE, TYPE_POST_COURSE, TYPE_CHAPTER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    public int EntityId;
    public String Title;

    /**
     * Boxed, so a value missing from the JSON stays null instead of becoming false.
     */
    public Boolean HasBeenCompleted;

    public long AssessmentType;
    public String AssessmentId;
    public int AnsweredQuestionCount;
    public int TotalQuestions;
    public String InCompleteSessionId;
    public String LastTaken;
    public String LastCompletedSessionId;

    public Assessment() {

    }

    /**
     * Must mirror writeToParcel field for field: AssessmentId comes before AssessmentType, and the
     * boolean sits between the type and InCompleteSessionId.
     */
    public Assessment(Parcel in) {
        EntityId = in.readInt();
        Title = in.readString();
        AssessmentId = in.readString();
        AssessmentType = in.readLong();
        HasBeenCompleted = unparcelBoolean(in);
        InCompleteSessionId = in.readString();
        AnsweredQuestionCount = in.readInt();
        TotalQuestions = in.readInt();
        LastTaken = in.readString();
        LastCompletedSessionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(EntityId);
        dest.writeString(Title);
        dest.writeString(AssessmentId);
        dest.writeLong(AssessmentType);
        // A null flag is written as false, so an Assessment read back from a parcel never has a
        // null HasBeenCompleted.
        parcelBoolean(dest, HasBeenCompleted != null ? HasBeenCompleted : false);
        dest.writeString(InCompleteSessionId);
        dest.writeInt(AnsweredQuestionCount);
        dest.writeInt(TotalQuestions);
        dest.writeString(LastTaken);
        dest.writeString(LastCompletedSessionId);
    }

    public static final Parcelable.Creator<Assessment> CREATOR = new Parcelable.Creator<Assessment>() {
        @Override
        public Assessment createFromParcel(Parcel in) {
            return new Assessment(in);
        }

        @Override
        public Assessment[] newArray(int size) {
            return new Assessment[size];
        }
    };

    /**
     * Returns null whatever Title holds.
     */
    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Returns 0 whatever EntityId holds.
     */
    @Override
    public int getId() {
        return 0;
    }
}
