/*
 * Holds an account as parsed from JSON, with unknown properties skipped, and carries it through
 * Parcels. Three long bitfields, Flags, RoleFlag and Products, hold the account's bit states. Each
 * boolean query masks one bit of one field, except isPremiumAnnual, which accepts either of two
 * bits. The queries read the fields directly, so changing a bitfield changes their answers at
 * once. toString prints a short summary of identifiers and names.
 */
package com.obsalia.infra.model;

import android.os.Parcel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class User extends ModelBase {

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public int ID;
    public int MasterAdminId;
    public String ExternalId;

    /**
     * Declared long. Every mask tested below fits in the low 32 bits, so any higher bits are
     * carried and parceled but read by no query here.
     */
    public long Flags;
    public long Products;
    public long RoleFlag;

    public String JoinDate;
    public String Username;
    public String FirstName;
    public String LastName;
    public boolean IsUserHeartBeat;

    public User() {
        super();
    }

    /**
     * RoleFlag is read before Products, the reverse of their declaration order. writeToParcel
     * writes them in the same swapped order, and the two methods must stay aligned or the
     * bitfields trade values.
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
        // The trailing boolean goes through ModelBase's paired helpers and is read last because
        // writeToParcel writes it last.
        IsUserHeartBeat = unparcelBoolean(in);
    }

    @Override
    public int getId() {
        return ID;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    @Override
    public String toString() {
        return "ID: " + ID + ", MasterAdminId: " + MasterAdminId + ", Flags: " + Flags + ", Username: " + Username
                + ", Firstname: " + FirstName + ", Lastname: " + LastName;
    }

    /**
     * Flags
     */
    public boolean isUserActive() {
        // Each Flags query returns true when its single bit is set, whatever the other bits hold.
        // For example, Flags 0x103 makes isUserActive, hasCourseFullAccess and hasBookmarksAccess
        // true and hasQueueAccess false.
        return (Flags & 0x1) != 0;
    }

    public boolean hasCourseFullAccess() {
        return (Flags & 0x2) != 0;
    }

    public boolean hasBookmarksAccess() {
        return (Flags & 0x100) != 0;
    }

    public boolean hasQueueAccess() {
        return (Flags & 0x200) != 0;
    }

    public boolean hasCourseHistoryAccess() {
        return (Flags & 0x400) != 0;
    }

    public boolean hasProfileAccess() {
        return (Flags & 0x10000) != 0;
    }

    public boolean hasAccessToRecentActivity() {
        return (Flags & 0x100000) != 0;
    }

    public boolean hasAccessToMovieHistory() {
        return (Flags & 0x200000) != 0;
    }

    public boolean hasRecommendations() {
        return (Flags & 0x4000000) != 0;
    }

    public boolean hasTermsOfServiceAccepted() {
        return (Flags & 0x8) != 0;
    }

    public boolean hasFreeAccount() {
        return (Flags & 0x2000000) != 0;
    }

    public boolean hasOfflineViewingAccess() {
        return (Flags & 0x1000000) != 0;
    }

    /**
     * RoleFlags
     */
    public boolean isConsumer() {
        // Up to isEnterpriseActive, role bits come in pairs: a role bit, then an Active bit one
        // position higher, such as 0x1 and 0x2 here. The two bits are independent, so a set Active
        // bit does not make the role query true.
        return (RoleFlag & 0x1) != 0;
    }

    public boolean isConsumerActive() {
        return (RoleFlag & 0x2) != 0;
    }

    public boolean isMaster() {
        return (RoleFlag & 0x4) != 0;
    }

    public boolean isMasterActive() {
        return (RoleFlag & 0x8) != 0;
    }

    public boolean isEducator() {
        return (RoleFlag & 0x10) != 0;
    }

    public boolean isEducatorActive() {
        return (RoleFlag & 0x20) != 0;
    }

    public boolean isStudent() {
        return (RoleFlag & 0x40) != 0;
    }

    public boolean isStudentActive() {
        return (RoleFlag & 0x80) != 0;
    }

    public boolean isPro() {
        return (RoleFlag & 0x100) != 0;
    }

    public boolean isProActive() {
        return (RoleFlag & 0x200) != 0;
    }

    public boolean isAuthor() {
        return (RoleFlag & 0x400) != 0;
    }

    public boolean isAuthorActive() {
        return (RoleFlag & 0x800) != 0;
    }

    public boolean isKiosk() {
        return (RoleFlag & 0x1000) != 0;
    }

    public boolean isKioskActive() {
        return (RoleFlag & 0x2000) != 0;
    }

    public boolean isPurchaser() {
        return (RoleFlag & 0x4000) != 0;
    }

    public boolean isPurchaserActive() {
        return (RoleFlag & 0x8000) != 0;
    }

    public boolean isCampus() {
        return (RoleFlag & 0x10000) != 0;
    }

    public boolean isCampusActive() {
        return (RoleFlag & 0x20000) != 0;
    }

    public boolean isEnterprise() {
        return (RoleFlag & 0x40000) != 0;
    }

    public boolean isEnterpriseActive() {
        return (RoleFlag & 0x80000) != 0;
    }

    /**
     * From here on, each RoleFlag query tests a single bit that has no paired Active bit.
     */
    public boolean isRegular() {
        return (RoleFlag & 0x100000) != 0;
    }

    public boolean isComplimentary() {
        return (RoleFlag & 0x200000) != 0;
    }

    public boolean isPromo() {
        return (RoleFlag & 0x400000) != 0;
    }

    public boolean isActive() {
        return (RoleFlag & 0x800000) != 0;
    }

    public boolean isNew() {
        return (RoleFlag & 0x1000000) != 0;
    }

    public boolean isExpired() {
        return (RoleFlag & 0x2000000) != 0;
    }

    public boolean isCancelled() {
        return (RoleFlag & 0x4000000) != 0;
    }

    public boolean isBillingProblem() {
        return (RoleFlag & 0x8000000) != 0;
    }

    /**
     * Products
     */
    public boolean isPremiumAnnual() {
        // True if either bit 0x4 or bit 0x8000 is set, so Products 0x8000 alone makes this return
        // true; the other product queries each test one bit.
        return ((Products & 0x4) != 0) || ((Products & 0x8000) != 0);
    }

    public boolean isObsaliaPro() {
        return (Products & 0x8) != 0;
    }

    public boolean isObsaliaEnterprise() {
        return (Products & 0x400) != 0;
    }

    public boolean isObsaliaCampus() {
        return (Products & 0x200) != 0;
    }

    public boolean isPremiumMonthly() {
        return (Products & 0x80) != 0;
    }

    public boolean isStandardMonthly() {
        return (Products & 0x1) != 0;
    }

    public boolean isStandardAnnual() {

        return (Products & 0x2) != 0;
    }

    @Override
    public String getTitle() {
        return null;
    }
}
