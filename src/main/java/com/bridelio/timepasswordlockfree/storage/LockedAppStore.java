/*
 * Keeps the list of locked package names in one shared instance and persists it with Java
 * serialization to the private file app_lock_data. getInstance loads the file on first use and
 * falls back to a new empty store when the file is missing or unreadable. Each add or remove
 * rewrites the whole file.
 */
package com.bridelio.timepasswordlockfree.storage;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LockedAppStore implements Serializable {

    private static LockedAppStore instance = null;
    private List<String> lockedPackages = new ArrayList<>();
    /**
     * Static, so it is not serialized. getInstance replaces it on every call, and save and load
     * both use it, so getInstance must run before either.
     */
    private static Context appContext = null;

    private LockedAppStore() {
        save();
    }

    public static LockedAppStore getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = load();
            if(instance == null) {
                instance = new LockedAppStore();
            }
        }
        return instance;
    }

    /**
     * Returns the live list; changes made through it reach the file only on the next save.
     */
    public List<String> getLockedPackages() {
        return lockedPackages;
    }

    public void addPackage(String packageName) {
        // Duplicates are allowed; each call appends another entry.
        lockedPackages.add(packageName);
        save();
    }

    public void removePackage(String packageName) {
        // Removes only the first equal entry. An absent name changes nothing, but the file is
        // still rewritten.
        lockedPackages.remove(packageName);
        save();
    }

    public void save() {
        try (FileOutputStream outputStream = appContext.openFileOutput("app_lock_data", Context.MODE_PRIVATE);
             ObjectOutputStream oos = new ObjectOutputStream(outputStream)) {
            oos.writeObject(instance);
            // closing oos flushes the buffered object data to the file
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static LockedAppStore load() {
        try (FileInputStream inputStream = appContext.openFileInput("app_lock_data");
             ObjectInputStream ois = new ObjectInputStream(inputStream)) {
            return (LockedAppStore) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
