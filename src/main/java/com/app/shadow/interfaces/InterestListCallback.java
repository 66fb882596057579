// Callback of the interest picker's adapters (add: picked from the available list; onRemoveInterest: removed from the chosen list).
package com.app.shadow.interfaces;

import com.app.shadow.model.input.EditProfileInput;

import java.util.ArrayList;

public interface InterestListCallback {
    void onUpdate(EditProfileInput.Interest interest, int pos, ArrayList<EditProfileInput.Interest> list);

    void onRemoveInterest(EditProfileInput.Interest interest, int pos);
}
