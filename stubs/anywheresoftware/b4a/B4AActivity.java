// Stand-in for Basic4Android's B4AActivity: the interface every module activity implements.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
