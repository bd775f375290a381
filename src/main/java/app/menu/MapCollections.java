/*
 * Abstract base for index-based map views: subclasses supply storage access, and toArray copies
 * entries out through getValueAt. The same fields also back a menu-item wrapper cache, with
 * keyStore as the Context and valueStore as a SimpleArrayMap from item to wrapper. Static helpers
 * give Set equality and key retention for any Map.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenuItem;

public abstract class MapCollections {
    public Object keyStore;
    public Object valueStore;
    public Iterable entrySet;

    public MapCollections(Object keySource, Object valueSource, Iterable entryList) {
        this.keyStore = keySource;
        this.valueStore = valueSource;
        this.entrySet = entryList;
    }

    public MapCollections(Context richContentReceiver) {
        this.keyStore = richContentReceiver;
    }

    public MapCollections() {

    }

    /**
     * True for the same object, or for a Set of equal size whose elements this set all contains; a
     * NullPointerException or ClassCastException from containsAll yields false.
     */
    public static boolean setEquals(Set<?> set, Object obj) {
        if (set == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set<?> set2 = (Set) obj;
            try {
                return set.size() == set2.size() && set.containsAll(set2);
            } catch (NullPointerException | ClassCastException unused) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Drops every key absent from collection through the key-set iterator, then reports a change
     * by comparing sizes. Example: keys {a,b,c} with collection {b} leaves {b} and returns true;
     * an empty collection clears the map.
     */
    public static boolean retainAllKeys(Map map, Collection collection) {
        int size = map.size();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains((Object) it.next())) {
                it.remove();
            }
        }
        return size != map.size();
    }

    /**
     * Only SupportMenuItem instances are wrapped, one cached wrapper per item. keyStore must hold
     * a Context here, so this needs the Context constructor.
     */
    public final MenuItem wrapMenuItem(MenuItem menuItem) {
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        if (this.valueStore == null) {
            this.valueStore = new SimpleArrayMap();
        }
        MenuItem cachedWrapper = (MenuItem) ((SimpleArrayMap) this.valueStore).getOrDefault(supportMenuItem, null);
        // Only wrappers are ever stored, so null means the item has not been seen yet; its new
        // wrapper is cached for later calls.
        if (cachedWrapper == null) {
            MenuItemWrapperICS wrapper = new MenuItemWrapperICS((Context) this.keyStore, supportMenuItem);
            ((SimpleArrayMap) this.valueStore).put(supportMenuItem, (Object) wrapper);
            return wrapper;
        }
        return cachedWrapper;
    }

    public abstract void clearEntries();

    public abstract Map getMap();

    public abstract Object getValueAt(int index, int offset);

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract void putValue(Object key, Object value);

    public abstract void removeAt(int index);

    public abstract Object setValueAt(int index, Object value);

    public abstract int size();

    public abstract MapCollections copyWith(Object copyOptions);

    /**
     * A too-small array is replaced by one of the same component type and exactly size() long;
     * with spare room, the slot after the last element is set to null. Example: size 2 into a
     * length-4 array fills slots 0 and 1 and nulls slot 2.
     */
    public final Object[] toArray(Object[] array, int offset) {
        int size = size();
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int index = 0; index < size; index++) {
            array[index] = getValueAt(index, offset);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }
}
