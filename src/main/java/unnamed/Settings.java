// Persistent settings: one RMS record store per flag, holding its value.
package unnamed;

import javax.microedition.rms.RecordStore;

public class Settings
{
    public static void setFlag(String key, int value)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(key, true);
            byte[] data = { (byte)(value >> 24), (byte)(value >> 16), (byte)(value >> 8), (byte)value };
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
}
