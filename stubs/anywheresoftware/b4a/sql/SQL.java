// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.sql;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class SQL {
    public SQL() {}
    public void Initialize(String dir, String fileName, boolean createIfNecessary) { }
    public boolean IsInitialized() { return false; }
    public void ExecNonQuery(String statement) { }
    public Object ExecQuery(String query) { return null; }
    public static class ResultSetWrapper {
        public ResultSetWrapper() {}
        public boolean NextRow() { return false; }
        public String GetString(String column) { return null; }
        public void Close() { }
    }
}
