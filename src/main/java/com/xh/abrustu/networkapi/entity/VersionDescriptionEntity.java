/*
 * Holds a version name, a title and a list of description lines, and joins those lines into one
 * numbered text.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * What is new in the app version.
 */
public class VersionDescriptionEntity {
    private String versionName;
    private String title;
    private List<String> description;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getDescription() {
        return description;
    }

    public void setDescription(List<String> description) {
        this.description = description;
    }

    /** The description's lines, numbered, one a line. */
    public String descriptionToString() {
        StringBuilder sb = new StringBuilder();
        // A null list gives "" instead of throwing, the same result as an empty list.
        if (description != null) {
            for (int i = 0; i < description.size(); i++) {
                // The newline goes before every item except the first, so the result has no
                // trailing newline.
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                // Numbering starts at 1; for ["Faster", "Fixes"] the result is "1. Faster\n2.
                // Fixes".
                sb.append(i + 1).append(". ").append(description.get(i));
            }
        }
        return sb.toString();
    }
}
