// Callback of the education-level picker's adapters (onUpdate: picked; onRemoveSchool: removed).
package com.app.shadow.interfaces;

import com.app.shadow.model.output.SchoolListingResponse;

public interface SchoolListCallback {
    void onUpdate(SchoolListingResponse.Data data, int position);

    void onRemoveSchool(SchoolListingResponse.Data data, int position);
}
