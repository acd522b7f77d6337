/*
 * Implements VersionedParcel over an Android Parcel, writing each field as a header of two ints
 * (total size, then id) followed by its value. setOutputField reserves the size slot and records
 * where it is, and closeField back-patches it when the next field starts. Reading walks those
 * headers inside the window from startPosition to endPosition, jumping field by field until the
 * wanted id is reached. Sub-parcels read a nested window of the same Parcel and share the parent's
 * method and class caches.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public final class ParcelWrapper extends VersionedParcel {

    /**
     * Maps each written field id to the data position of its header, which closeField needs to
     * patch the size.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final int startPosition;
    public final int endPosition;
    /**
     * Start of the next field header to read; readField advances it by each field's size.
     */
    public int position;
    public final String indent;
    public final Parcel mParcel;
    /**
     * Id of the field being written; it stays at -1 until the first setOutputField.
     */
    public int currentField = -1;
    /**
     * Id from the last header readField parsed; it starts at -1, before any header has been read.
     */
    public int fieldId = -1;

    /**
     * Covers the parcel from its current data position to its data size, with fresh caches.
     * Children made by createSubParcel share their parent's caches instead.
     */
    public ParcelWrapper(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    // Writes the size of the field that is being closed into the slot reserved by setOutputField
    public final void closeField() {
        int field = this.currentField;
        // Nothing is closed before the first setOutputField, since currentField starts at -1.
        if (field >= 0) {
            // The size written counts from the header start, so it includes the 8-byte header: a
            // header at 100 followed by one int gives 112 − 100 = 12. readField relies on this to
            // jump straight to the next header.
            int fieldStart = this.offsets.get(field);
            int dataPosition = this.mParcel.dataPosition();
            this.mParcel.setDataPosition(fieldStart);
            this.mParcel.writeInt(dataPosition - fieldStart);
            this.mParcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public final ParcelWrapper createSubParcel() {
        Parcel parcel = this.mParcel;
        int dataPosition = parcel.dataPosition();
        int end = this.position;
        // The child ends at the next unread header, or at this parcel's end if no header has been
        // read yet.
        if (end == this.startPosition) {
            end = this.endPosition;
        }
        // Two spaces are added to the indent per nesting level.
        return new ParcelWrapper(parcel, dataPosition, end, this.indent + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public final byte[] readByteArray() {
        Parcel parcel = this.mParcel;
        int length = parcel.readInt();
        // A negative length stands for null, matching the −1 that writeByteArray writes.
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public final boolean readBoolean() {
        // Any non-zero int reads as true, not only the 1 written by writeBoolean.
        return this.mParcel.readInt() != 0;
    }

    @Override
    public final CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(this.mParcel);
    }

    @Override
    public final int readInt() {
        return this.mParcel.readInt();
    }

    @Override
    public final <T extends Parcelable> T readParcelable() {
        return this.mParcel.readParcelable(ParcelWrapper.class.getClassLoader());
    }

    @Override
    public final String readString() {
        return this.mParcel.readString();
    }

    // Walks the field headers (size, id) until the requested id is found or passed
    @Override
    public final boolean readField(int id) {
        while (true) {
            int pos = this.position;
            if (pos >= this.endPosition) {
                break;
            } else if (this.fieldId == id) {
                return true;
            } else {
                // Ids are compared as decimal strings, not as numbers: with fieldId 10 and id 9,
                // "10" sorts before "9", so the scan goes on. The initial −1 sorts before any
                // non-negative id because '-' comes before the digits.
                if (String.valueOf(this.fieldId).compareTo(String.valueOf(id)) > 0) {
                    return false;
                }
                this.mParcel.setDataPosition(pos);
                int size = this.mParcel.readInt();
                this.fieldId = this.mParcel.readInt();
                this.position += size;
            }
        }
        return this.fieldId == id;
    }

    @Override
    public final void setOutputField(int id) {
        closeField();
        this.currentField = id;
        this.offsets.put(id, this.mParcel.dataPosition());
        // The zero is a placeholder size that closeField overwrites.
        writeInt(0);
        writeInt(id);
    }

    @Override
    public final void writeBoolean(boolean value) {
        this.mParcel.writeInt(value ? 1 : 0);
    }

    @Override
    public final void writeByteArray(byte[] bytes) {
        Parcel parcel = this.mParcel;
        if (bytes != null) {
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
            return;
        }
        parcel.writeInt(-1);
    }

    @Override
    public final void writeCharSequence(CharSequence charSequence) {
        TextUtils.writeToParcel(charSequence, this.mParcel, 0);
    }

    @Override
    public final void writeInt(int value) {
        this.mParcel.writeInt(value);
    }

    @Override
    public final void writeParcelable(Parcelable parcelable) {
        this.mParcel.writeParcelable(parcelable, 0);
    }

    @Override
    public final void writeString(String value) {
        this.mParcel.writeString(value);
    }

    public ParcelWrapper(Parcel parcel, int start, int end, String indent, ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache, ArrayMap<String, Class> classCache) {
        super(readCache, writeCache, classCache);
        this.mParcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        // Reading starts with the first header at start.
        this.position = start;
        this.indent = indent;
    }
}
