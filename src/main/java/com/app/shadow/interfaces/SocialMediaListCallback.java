// Callback of the link picker's adapters (onUpdate: picked; onUpdateSocial: removed).
package com.app.shadow.interfaces;

import com.app.shadow.model.SocialMedia;

public interface SocialMediaListCallback {
    void onUpdate(SocialMedia.Media media, int position);

    void onUpdateSocial(SocialMedia.Media media, int position);
}
