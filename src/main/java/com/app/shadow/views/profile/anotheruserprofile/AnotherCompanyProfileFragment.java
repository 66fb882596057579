// A company's profile; the same screen as a school's, told apart by the "user_role" argument.
package com.app.shadow.views.profile.anotheruserprofile;

public class AnotherCompanyProfileFragment extends AnotherSchoolProfileFragment {
}
