// Stand-in for BadgeView's Badge interface (q.rorbin.badgeview, not served by any registry): a small
// number badge hung on a target view. The setters return the badge so calls can be chained.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    /**
     * Shows the number; 0 hides the badge, a negative number shows a plain dot.
     */
    Badge setBadgeNumber(int badgeNumber);

    /**
     * Distance of the badge from the target's top-right corner, in dp when isDpValue is true,
     * otherwise in pixels.
     */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge setShowShadow(boolean showShadow);

    /**
     * Hangs the badge on the target view, drawn over its top-right corner.
     */
    Badge bindTarget(View targetView);

    /**
     * Hides the badge (the number goes back to 0); a later setBadgeNumber shows it again. This
     * stand-in hides it at once, with or without animate.
     */
    void hide(boolean animate);
}
