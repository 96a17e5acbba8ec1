// Stand-in for Google Play services' dynamite loader thread: a named thread in the given group.
package app.util;

public final class DynamiteThread extends Thread {
    public DynamiteThread(ThreadGroup group, String name) {
        super(group, name);
    }
}
