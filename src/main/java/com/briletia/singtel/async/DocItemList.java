/*
 * Typed wrapper over a raw ArrayList of DiagnoseEntry, with lookup by title, counts by status and
 * enabled flag, and a copy that shares the entries.
 */
package com.briletia.singtel.async;

import com.briletia.it.mobidoc.util.DiagnoseEntry;

import java.util.ArrayList;

public final class DocItemList {
    ArrayList items;

    public DocItemList() {
        this.items = new ArrayList();
    }

    private DocItemList(ArrayList items) {
        this.items = items;
    }

    public final int size() {
        return this.items.size();
    }

    public final DiagnoseEntry get(int index) {
        return (DiagnoseEntry) this.items.get(index);
    }

    /**
     * Case-insensitive match on title; returns the first hit, or null when none matches.
     */
    public final DiagnoseEntry getByName(String name) {
        for (int i = 0; i < this.items.size(); i++) {
            DiagnoseEntry diagnoseEntry = (DiagnoseEntry) this.items.get(i);
            if (diagnoseEntry.getTitle().equalsIgnoreCase(name)) {
                return diagnoseEntry;
            }
        }
        return null;
    }

    public final boolean add(DiagnoseEntry diagnoseEntry) {
        // Also rejects null, since instanceof is false for null; only then does add return false.
        if (diagnoseEntry instanceof DiagnoseEntry) {
            return this.items.add(diagnoseEntry);
        }
        return false;
    }

    public final boolean hasPending() {
        for (int i = 0; i < this.items.size(); i++) {
            // A single entry with status 0 is enough; an empty list gives false.
            if (((DiagnoseEntry) this.items.get(i)).getStatus() == 0) {
                return true;
            }
        }
        return false;
    }

    public final DocItemList copy() {
        // ArrayList.clone is shallow, so the new list can be reordered or changed on its own, but
        // its DiagnoseEntry objects are the same ones.
        return new DocItemList((ArrayList) this.items.clone());
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public final int countIncomplete() {
        int count = 0;
        for (int i = 0; i < this.items.size(); i++) {
            if (!((DiagnoseEntry) this.items.get(i)).isEnabled()) {
                count++;
            }
        }
        return count;
    }
}
