/*
 * Holds a user account, filled from JSON (unknown properties are ignored) or restored from an
 * Android Parcel. It answers capability questions by testing single bits of three long masks:
 * Flags for feature access, RoleFlag for roles and account state, and Products for plans. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them. UserCreator
 * rebuilds instances through that constructor.
 */
package com.obsalia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User extends ModelBase {

    /**
     * The no-argument constructor lets the JSON mapper create an instance and then assign the
     * public fields.
     */
    public User() {
    }

    public int ID;
    public String ExternalId;
    public int MasterAdminId;
    public long Flags;
    public long RoleFlag;
    public long Products;
    public String JoinDate;
    public String Username;
    public String FirstName;
    public String LastName;

    public boolean IsUserHeartBeat;

    /**
     * Reads ID, MasterAdminId, ExternalId, the three masks, the four strings and finally the
     * heartbeat boolean, matching writeToParcel; reordering either side would shift every later
     * value into the wrong field.
     */
    public User(Parcel in) {
        ID = in.readInt();
        MasterAdminId = in.readInt();
        ExternalId = in.readString();
        Flags = in.readLong();
        RoleFlag = in.readLong();
        Products = in.readLong();
        JoinDate = in.readString();
        Username = in.readString();
        FirstName = in.readString();
        LastName = in.readString();
        IsUserHeartBeat = unparcelBoolean(in);
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract with User(Parcel); the flags argument is not used.
        dest.writeInt(ID);
        dest.writeInt(MasterAdminId);
        dest.writeString(ExternalId);
        dest.writeLong(Flags);
        dest.writeLong(RoleFlag);
        dest.writeLong(Products);
        dest.writeString(JoinDate);
        dest.writeString(Username);
        dest.writeString(FirstName);
        dest.writeString(LastName);
        parcelBoolean(dest, IsUserHeartBeat);
    }

    /**
     * Android looks up this static CREATOR field to rebuild User objects from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

    @Override
    public String getTitle() {
        return null;  // N/A for user.
    }

    @Override
    public String toString() {
        // Leaves out ExternalId, RoleFlag, Products, JoinDate and IsUserHeartBeat.
        return "ID: " + ID + ", MasterAdminId: " + MasterAdminId + ", Flags: " + Flags + ", Username: "
                + Username + ", Firstname: " + FirstName + ", Lastname: " + LastName;
    }

    /**
     * Each Flags check masks one bit and is true when that bit is set; for example Flags = 0x103
     * makes isUserActive, hasCourseFullAccess and hasBookmarksAccess true and
     * hasTermsOfServiceAccepted false.
     */
    public boolean isUserActive() {
        return (Flags & 0x00000001L) > 0;
    }

    public boolean hasCourseFullAccess() {
        return (Flags & 0x00000002L) > 0;
    }

    public boolean hasBookmarksAccess() {
        return (Flags & 0x00000100L) > 0;
    }

    public boolean hasQueueAccess() {
        return (Flags & 0x00000200L) > 0;
    }

    public boolean hasCourseHistoryAccess() {
        return (Flags & 0x00000400L) > 0;
    }

    public boolean hasProfileAccess() {
        return (Flags & 0x00010000L) > 0;
    }

    public boolean hasAccessToRecentActivity() {
        return (Flags & 0x00100000L) > 0;
    }

    public boolean hasAccessToMovieHistory() {
        return (Flags & 0x00200000L) > 0;
    }

    public boolean hasRecommendations() {
        // The mask is an int literal; it is widened to long before the AND, and since the bit sits
        // below the int sign bit the result equals that of a long mask.
        return (Flags & 0x04000000) > 0;
    }

    public boolean hasTermsOfServiceAccepted() {
        return (Flags & 0x00000008L) > 0;
    }

    public boolean hasFreeAccount() {
        return (Flags & 0x02000000) > 0;
    }

    public boolean hasOfflineViewingAccess() {
        return (Flags & 0x01000000) > 0;
    }

    /**
     * RoleFlag
     */
    public boolean isConsumer() {
        // Role checks come in pairs up to 0x80000: the lower bit marks the role and the next bit
        // up marks it active, so RoleFlag = 0x30 makes both isEducator and isEducatorActive true.
        return (RoleFlag & 0x00000001L) > 0;
    }

    public boolean isConsumerActive() {
        return (RoleFlag & 0x00000002L) > 0;
    }

    public boolean isMaster() {
        return (RoleFlag & 0x00000004L) > 0;
    }

    public boolean isMasterActive() {
        return (RoleFlag & 0x00000008L) > 0;
    }

    public boolean isEducator() {
        return (RoleFlag & 0x00000010L) > 0;
    }

    public boolean isEducatorActive() {
        return (RoleFlag & 0x00000020L) > 0;
    }

    public boolean isStudent() {
        return (RoleFlag & 0x00000040L) > 0;
    }

    public boolean isStudentActive() {
        return (RoleFlag & 0x00000080L) > 0;
    }

    public boolean isPro() {
        return (RoleFlag & 0x00000100L) > 0;
    }

    public boolean isProActive() {
        return (RoleFlag & 0x00000200L) > 0;
    }

    public boolean isAuthor() {
        return (RoleFlag & 0x00000400L) > 0;
    }

    public boolean isAuthorActive() {
        return (RoleFlag & 0x00000800L) > 0;
    }

    public boolean isKiosk() {
        return (RoleFlag & 0x00001000L) > 0;
    }

    public boolean isKioskActive() {
        return (RoleFlag & 0x00002000L) > 0;
    }

    public boolean isPurchaser() {
        return (RoleFlag & 0x00004000L) > 0;
    }

    public boolean isPurchaserActive() {
        return (RoleFlag & 0x00008000L) > 0;
    }

    public boolean isCampus() {
        return (RoleFlag & 0x00010000L) > 0;
    }

    public boolean isCampusActive() {
        return (RoleFlag & 0x00020000L) > 0;
    }

    public boolean isEnterprise() {
        return (RoleFlag & 0x00040000L) > 0;
    }

    public boolean isEnterpriseActive() {
        return (RoleFlag & 0x00080000L) > 0;
    }

    /**
     * From here each RoleFlag bit stands alone, and since every check is independent several
     * states can report true at once.
     */
    public boolean isRegular() {
        return (RoleFlag & 0x00100000L) > 0;
    }

    public boolean isComplimentary() {
        return (RoleFlag & 0x00200000L) > 0;
    }

    public boolean isPromo() {
        return (RoleFlag & 0x00400000L) > 0;
    }

    public boolean isActive() {
        return (RoleFlag & 0x00800000L) > 0;
    }

    public boolean isNew() {
        return (RoleFlag & 0x01000000L) > 0;
    }

    public boolean isExpired() {
        return (RoleFlag & 0x02000000L) > 0;
    }

    public boolean isCancelled() {
        return (RoleFlag & 0x04000000L) > 0;
    }

    public boolean isBillingProblem() {
        return (RoleFlag & 0x08000000L) > 0;
    }

    /**
     * Products
     */
    public boolean isPremiumAnnual() {
        // True when either of two separate bits is set, so Products = 0x8000 on its own already
        // counts.
        return ((Products & 0x00000004L) > 0
                || (Products & 0x00008000L) > 0);
    }

    /**
     * Each remaining plan check tests one bit that does not overlap the isPremiumAnnual bits, so
     * one Products value can satisfy several plan checks together.
     */
    public boolean isObsaliaPro() {
        return ((Products & 0x00000008L) > 0);
    }

    public boolean isObsaliaEnterprise() {
        return ((Products & 0x00000400L) > 0);
    }

    public boolean isObsaliaCampus() {
        return ((Products & 0x00000200L) > 0);

    }

    public boolean isPremiumMonthly() {
        return ((Products & 0x00000080L) > 0);
    }

    public boolean isStandardMonthly() {
        return ((Products & 0x00000001L) > 0);

    }

    public boolean isStandardAnnual() {
        return ((Products & 0x00000002L) > 0);

    }

}
