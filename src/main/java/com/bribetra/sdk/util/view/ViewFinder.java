package com.bribetra.sdk.util.view;

import android.view.View;
import android.view.ViewGroup;

public final class ViewFinder {

    /**
     * Retourne la première vue du type donné dans l'arbre de view (view compris), ou null.
     */
    public static <T> T findViewOfType(View view, Class<T> type) {
        // A null view matches no type and is no ViewGroup, so the result is null.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth first in child order: a match inside an earlier child wins over any later
            // sibling.
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = ViewFinder.findViewOfType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

}
