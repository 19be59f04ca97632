// Persistent settings: one RMS record store per flag, holding its value.
package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Keeps each integer flag in its own record store named by the key, as one four-byte big-endian
 * record; both methods open the store with create set, so reading an unknown key leaves an empty
 * store behind.
 */
public class Settings
{
    public static void setFlag(String key, int value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = { (byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value };
            // The first write adds the record, which becomes id 1 in a fresh store; later writes
            // overwrite record 1.
            if(store.getNumRecords() == 0)
                store.addRecord(data, 0, 4);
            else
                store.setRecord(1, data, 0, 4);
            store.closeRecordStore();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // The stored value, or 0 when none is stored.
    public static int getFlag(String key)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = store.getNumRecords() == 0 ? new byte[4] : store.getRecord(1);
            store.closeRecordStore();
            // Only the top byte keeps its sign, so bytes FF FF FF FE rebuild -2.
            return data[0] << 24 | (data[1] & 255) << 16 | (data[2] & 255) << 8 | data[3] & 255;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // Any store failure is printed and the flag reads as 0.
            return 0;
        }
    }
}
