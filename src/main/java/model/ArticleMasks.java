package model;

import java.util.HashMap;
import java.util.List;

/**
 * Article labels by mask bit. labelsByMask caches the label lists the card builds per mask.
 */
public final class ArticleMasks {
    public static final HashMap<Integer, List> labelsByMask = new HashMap<>();

    // One label per single bit: 1 der, 2 die, 4 das. Any other mask has none.
    public static String getLabel(Integer mask) {
        switch (mask) {
            case 1: return "der";
            case 2: return "die";
            case 4: return "das";
            default: return null;
        }
    }
}
