/*
 * Lets a DailytResultModel travel through an Android Parcel, using the Parceler library's
 * IdentityCollection to track instances. The write method emits an identity key followed by the
 * model's 18 long fields, and read consumes them back in exactly the same sequence. CREATOR and
 * writeToParcel each start a fresh identity map, so keys are numbered per parcel. getParcel hands
 * back the wrapped model after a round trip.
 */
package com.dalbelix.prince.mis.data.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DailytResultModel$$Parcelable implements Parcelable, ParcelWrapper<DailytResultModel> {

    /**
     * The model being wrapped: the one given to the constructor, or the one rebuilt by CREATOR.
     */
    private DailytResultModel dailytResultModel$$0;

    /**
     * Android finds this static CREATOR field by name to rebuild the wrapper; createFromParcel
     * reads a model with a new identity map and wraps it.
     */
    public static final Creator<DailytResultModel$$Parcelable> CREATOR = new Creator<DailytResultModel$$Parcelable>() {
        @SuppressWarnings({
                "unchecked",
                "TryWithIdenticalCatches"
        })
        @Override
        public DailytResultModel$$Parcelable createFromParcel(Parcel parcel) {
            return new DailytResultModel$$Parcelable(DailytResultModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public DailytResultModel$$Parcelable[] newArray(int size) {
            return new DailytResultModel$$Parcelable[size];
        }
    };

    public DailytResultModel$$Parcelable(DailytResultModel dailytResultModel) {
        dailytResultModel$$0 = dailytResultModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection for each top-level write means repeated references are only
        // detected within this one parcel.
        write(dailytResultModel$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(DailytResultModel dailytResultModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey yields -1 for an instance not yet recorded in this map.
        int identity = identityMap.getKey(dailytResultModel);
        if (identity != -1) {
            // The instance was already written earlier in this parcel, so only its key goes out,
            // and read resolves it from its own map.
            parcel.writeInt(identity);
        } else {
            // The new key is written before the fields, so read sees it first and can register the
            // rebuilt object under that same number.
            parcel.writeInt(identityMap.put(dailytResultModel));
            // This write sequence must match the read sequence below field for field, because a
            // Parcel has no field names. For example, swapping the first two writes would make a
            // round trip put peykWaitingList's value into taxSum.
            parcel.writeLong(dailytResultModel.taxSum);
            parcel.writeLong(dailytResultModel.peykWaitingList);
            parcel.writeLong(dailytResultModel.crumbsSum);
            parcel.writeLong(dailytResultModel.salesTakeout);
            parcel.writeLong(dailytResultModel.offSum);
            parcel.writeLong(dailytResultModel.nightFactorsSum);
            parcel.writeLong(dailytResultModel.foodSalesSum);
            parcel.writeLong(dailytResultModel.depositSum);
            parcel.writeLong(dailytResultModel.peykSale);
            parcel.writeLong(dailytResultModel.addLessSum);
            parcel.writeLong(dailytResultModel.servicesSum);
            parcel.writeLong(dailytResultModel.rentSum);
            parcel.writeLong(dailytResultModel.pekNotPayed);
            parcel.writeLong(dailytResultModel.salonSale);
            parcel.writeLong(dailytResultModel.notPayingDesk);
            parcel.writeLong(dailytResultModel.gettingMoneySum);
            parcel.writeLong(dailytResultModel.payedSum);
            parcel.writeLong(dailytResultModel.noonFactorsSum);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0, meaning the content includes no special objects such as file descriptors.
        return 0;
    }

    @Override
    public DailytResultModel getParcel() {
        return dailytResultModel$$0;
    }

    public static DailytResultModel read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the identity key written by write.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled means the instance is still being built,
            // and the code treats it as an instance loop that cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DailytResultModel) identityMap.get(identity);
        } else {
            // A slot is reserved and immediately filled with the empty model, so that any later
            // lookups of this key find an object rather than a reservation.
            int key = identityMap.reserve();
            DailytResultModel dailytResultModel;
            dailytResultModel = new DailytResultModel();
            identityMap.put(key, dailytResultModel);
            // Fields are read in the same order write emitted them, and each value is assigned
            // straight into the package-visible field.
            dailytResultModel.taxSum = (long) parcel.readLong();
            dailytResultModel.peykWaitingList = (long) parcel.readLong();
            dailytResultModel.crumbsSum = (long) parcel.readLong();
            dailytResultModel.salesTakeout = (long) parcel.readLong();
            dailytResultModel.offSum = (long) parcel.readLong();
            dailytResultModel.nightFactorsSum = (long) parcel.readLong();
            dailytResultModel.foodSalesSum = (long) parcel.readLong();
            dailytResultModel.depositSum = (long) parcel.readLong();
            dailytResultModel.peykSale = (long) parcel.readLong();
            dailytResultModel.addLessSum = (long) parcel.readLong();
            dailytResultModel.servicesSum = (long) parcel.readLong();
            dailytResultModel.rentSum = (long) parcel.readLong();
            dailytResultModel.pekNotPayed = (long) parcel.readLong();
            dailytResultModel.salonSale = (long) parcel.readLong();
            dailytResultModel.notPayingDesk = (long) parcel.readLong();
            dailytResultModel.gettingMoneySum = (long) parcel.readLong();
            dailytResultModel.payedSum = (long) parcel.readLong();
            dailytResultModel.noonFactorsSum = (long) parcel.readLong();
            // The object is also stored under the identity read from the parcel, so later
            // occurrences of that number return this same instance.
            identityMap.put(identity, dailytResultModel);
            return dailytResultModel;
        }
    }
}
