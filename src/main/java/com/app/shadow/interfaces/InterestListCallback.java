// Callback of the interest picker's adapters (add: picked from the available list; Interest2: removed from the chosen list).
package com.app.shadow.interfaces;

import com.app.shadow.model.input.EditProfileInput;

import java.util.ArrayList;

public interface InterestListCallback {
    void onUpdate(EditProfileInput.Interest interest, int pos, ArrayList<EditProfileInput.Interest> list);

    void onUpdateInterest2(EditProfileInput.Interest interest, int pos);
}
