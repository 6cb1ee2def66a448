/*
 * Keeps, under an integer key, a list of observers sorted by ascending priority. add calls
 * contains first, so an observer is stored only once, and then inserts it before the first entry
 * whose priority is equal or higher. Exceptions in both methods are swallowed, so contains returns
 * false and add returns without adding.
 */
package app.observer;

import java.util.Vector;

public class ObserverRegistry {
    public static class Entry {
        public final Observer observer;
        public final int priority;

        public Entry(Observer observer, int priority) {
            this.observer = observer;
            this.priority = priority;
        }
    }

    public final Vector<ObserverRegistry.Entry> entries = new Vector<>();
    public final int key;

    public ObserverRegistry(int key) {
        this.key = key;
    }

    public final boolean contains(Observer observer) {
        try {
            int n = this.entries.size();

            for (int i = 0; i < n; ++i) {
                // Compares by reference, so two distinct observer objects are both kept even if
                // they are equal in content.
                if (observer == this.entries.elementAt(i).observer) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    // Keeps entries ordered by ascending priority; an observer already present is ignored.
    public void add(Observer observer, int priority) {
        try {
            if (this.contains(observer)) {
                return;
            }

            ObserverRegistry.Entry entry = new ObserverRegistry.Entry(observer, priority);
            int n = this.entries.size();
            if (n == 0) {
                this.entries.addElement(entry);
                return;
            }

            for (int i = 0; i < n; ++i) {
                // Using <= places a new entry ahead of existing ones with the same priority. With
                // priorities 1, 5, 5, adding another 5 inserts it at index 1.
                if (priority <= this.entries.elementAt(i).priority) {
                    this.entries.insertElementAt(entry, i);
                    return;
                }
            }

            this.entries.addElement(entry);
        } catch (Exception e) {
        }

    }
}
