// Callback of the occupation picker's adapters (add: picked from the available list; Skill2: removed from the chosen list).
package com.app.shadow.interfaces;

import com.app.shadow.model.input.EditProfileInput;

import java.util.ArrayList;

public interface SkillsListCallback {
    void onUpdate(EditProfileInput.Occupations skill, int pos, ArrayList<EditProfileInput.Occupations> list);

    void onUpdateSkill2(EditProfileInput.Occupations skill, int pos);
}
