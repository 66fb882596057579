package com.app.shadow.api;

import com.app.shadow.model.input.AcceptRejectRequestInput;
import com.app.shadow.model.input.AddRatingCommentInput;
import com.app.shadow.model.input.AllNotificationsInput;
import com.app.shadow.model.input.AllTypeRequestInput;
import com.app.shadow.model.input.BlockUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.ChangeShadowStatusInput;
import com.app.shadow.model.input.CheckCompanyInput;
import com.app.shadow.model.input.CheckEmailAvailabilityInput;
import com.app.shadow.model.input.ClearNotificationInput;
import com.app.shadow.model.input.DeleteRequestInput;
import com.app.shadow.model.input.DeleteUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.EditProfileInput;
import com.app.shadow.model.input.EmailForgotPasswordInput;
import com.app.shadow.model.input.GetAllPendingUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.GetAllPendingUserListForCompanyAdminInput;
import com.app.shadow.model.input.GetAllPendingUserListForSchoolAdminInput;
import com.app.shadow.model.input.GetAllSchoolInput;
import com.app.shadow.model.input.GetAllUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.GetAllVerifiedUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.GetAllVerifiedUserForCompanyAdminInput;
import com.app.shadow.model.input.GetAllVerifiedUserListForSchoolAdminInput;
import com.app.shadow.model.input.GetAvailableCompanyListInput;
import com.app.shadow.model.input.GetChatInput;
import com.app.shadow.model.input.GetListInput;
import com.app.shadow.model.input.GetOccupationDetailInput;
import com.app.shadow.model.input.GetOccupationInput;
import com.app.shadow.model.input.GetProfileInput;
import com.app.shadow.model.input.GetSchoolByLevelInput;
import com.app.shadow.model.input.GetTopThreeUserListForSuperAdminInput;
import com.app.shadow.model.input.GetTopUserAndCountForCompanyAdminInput;
import com.app.shadow.model.input.GetTopUserAndCountForSchoolAdminInput;
import com.app.shadow.model.input.LoginInput;
import com.app.shadow.model.input.OccupationTypeListInput;
import com.app.shadow.model.input.OtherSchlCompVerifiedListInput;
import com.app.shadow.model.input.PasswordInput;
import com.app.shadow.model.input.PhoneOtpInput;
import com.app.shadow.model.input.SaveChatDeletedListInput;
import com.app.shadow.model.input.SaveChatInput;
import com.app.shadow.model.input.SchoolListingInput;
import com.app.shadow.model.input.SearchAllTypeListInput;
import com.app.shadow.model.input.SearchCompanyListInput;
import com.app.shadow.model.input.SearchLocationListInput;
import com.app.shadow.model.input.SearchOccupationListInput;
import com.app.shadow.model.input.SearchSchoolListInput;
import com.app.shadow.model.input.SearchSimpleFilterInput;
import com.app.shadow.model.input.SearchTrendsListInput;
import com.app.shadow.model.input.SearchUserListInput;
import com.app.shadow.model.input.SendNotificationInput;
import com.app.shadow.model.input.SendRequestInput;
import com.app.shadow.model.input.SendRequestInputForMediator;
import com.app.shadow.model.input.SetNewPasswordInput;
import com.app.shadow.model.input.SignupInput;
import com.app.shadow.model.input.UnBlockUserByTypeForSuperAdminInput;
import com.app.shadow.model.input.UpdateQbIdInput;
import com.app.shadow.model.input.UpdateUserVerificationByTypeInput;
import com.app.shadow.model.input.UsernameInput;
import com.app.shadow.model.input.VerifyEmailOtpInput;
import com.app.shadow.model.input.VerifyPhoneOtpInput;
import com.app.shadow.model.input.ViewRequestInput;
import com.app.shadow.model.output.AcceptRejectRequestResponse;
import com.app.shadow.model.output.AddRatingCommentResponse;
import com.app.shadow.model.output.AllNotificationResponse;
import com.app.shadow.model.output.AllTypeRequestResponse;
import com.app.shadow.model.output.BlockUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.ChangeShadowStatusResponse;
import com.app.shadow.model.output.CheckEmailAvailabilityResponse;
import com.app.shadow.model.output.ClearNotificationResponse;
import com.app.shadow.model.output.CountryCodeOutput;
import com.app.shadow.model.output.DeleteRequestResponse;
import com.app.shadow.model.output.DeleteUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.EditProfileResponse;
import com.app.shadow.model.output.EmailOtpResponse;
import com.app.shadow.model.output.GetAllInterestsResponse;
import com.app.shadow.model.output.GetAllOccupationResponse;
import com.app.shadow.model.output.GetAllPendingUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.GetAllPendingUserListForCompanyAdminResponse;
import com.app.shadow.model.output.GetAllPendingUserListForSchoolAdminResponse;
import com.app.shadow.model.output.GetAllRatingResponse;
import com.app.shadow.model.output.GetAllSchoolResponse;
import com.app.shadow.model.output.GetAllSkillResponse;
import com.app.shadow.model.output.GetAllUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserForCompanyAdminResponse;
import com.app.shadow.model.output.GetAllVerifiedUserListForSchoolAdminResponse;
import com.app.shadow.model.output.GetAvailableCompanyListResponse;
import com.app.shadow.model.output.GetChatResponse;
import com.app.shadow.model.output.GetListResponse;
import com.app.shadow.model.output.GetOccupationTypeListResponse;
import com.app.shadow.model.output.GetOcupationDetailOutput;
import com.app.shadow.model.output.GetProfileResponse;
import com.app.shadow.model.output.GetSchoolByLevelResponse;
import com.app.shadow.model.output.GetTopThreeUserListForSuperAdminResponse;
import com.app.shadow.model.output.GetTopUserAndCountForCompanyAdminResponse;
import com.app.shadow.model.output.GetTopUserAndCountForSchoolAdminResponse;
import com.app.shadow.model.output.LoginResponse;
import com.app.shadow.model.output.LogoutResponse;
import com.app.shadow.model.output.MeetingListDetailResponse;
import com.app.shadow.model.output.OtherSchlCompVerifiedListResponse;
import com.app.shadow.model.output.PasswordResponse;
import com.app.shadow.model.output.PhoneOtpResponse;
import com.app.shadow.model.output.SaveChatDeletedListResponse;
import com.app.shadow.model.output.SaveChatResponse;
import com.app.shadow.model.output.SchoolListingResponse;
import com.app.shadow.model.output.SearchAllTypeListResponse;
import com.app.shadow.model.output.SearchCompanyListResponse;
import com.app.shadow.model.output.SearchLocationListResponse;
import com.app.shadow.model.output.SearchOccupationListResponse;
import com.app.shadow.model.output.SearchSchoolListResponse;
import com.app.shadow.model.output.SearchSimpleResponse;
import com.app.shadow.model.output.SearchTrendsListResponse;
import com.app.shadow.model.output.SearchUserListResponse;
import com.app.shadow.model.output.SendNotificationResponse;
import com.app.shadow.model.output.SendRequestResponse;
import com.app.shadow.model.output.SetNewPasswordResponse;
import com.app.shadow.model.output.SignupResponse;
import com.app.shadow.model.output.UnBlockUserByTypeForSuperAdminResponse;
import com.app.shadow.model.output.UpdateQbIdResponse;
import com.app.shadow.model.output.UpdateUserVerificationByTypeResponse;
import com.app.shadow.model.output.UploadVideoResponse;
import com.app.shadow.model.output.UsernameResponse;
import com.app.shadow.model.output.VerifyEmailOtpResponse;
import com.app.shadow.model.output.VerifyPhoneOtpResponse;
import com.app.shadow.model.output.ViewRequestResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The interface Git hub service.
 */
public interface GitHubService {

    /**
     * Login user call.
     *
     * @param loginInput the login input
     * @return the call
     */
    @POST("login")
    Call<LoginResponse> loginUser(@Body LoginInput loginInput);

    /**
     * Signup user call.
     *
     * @param signupInput the signup input
     * @return the call
     */
    @POST("signUp")
    Call<SignupResponse> signupUser(@Body SignupInput signupInput);

    /**
     * Forget by email call.
     *
     * @param emailForgotPasswordInput the x email
     * @return the call
     */
    @POST("resendEmailOtp")
    Call<EmailOtpResponse> emailForgotPassword(@Body EmailForgotPasswordInput emailForgotPasswordInput);

    /**
     * Forget by phone call.
     *
     * @param phoneOtpInput the x phone
     * @return the call
     */
    @POST("resendPhoneOtp")
    Call<PhoneOtpResponse> phoneForgotPassword(@Body PhoneOtpInput phoneOtpInput);

    /**
     * Verify phono otp call.
     *
     * @param verifyPhoneOtp the verify phone otp input
     * @return the call
     */
    @POST("verifyPhoneOtp")
    Call<VerifyPhoneOtpResponse> verifyPhoneOtp(@Body VerifyPhoneOtpInput verifyPhoneOtp);

    /**
     * Verify email otp call.
     *
     * @param verifyEmail the verify email otp input
     * @return the call
     */
    @POST("verifyEmailOtp")
    Call<VerifyEmailOtpResponse> verifyEmail(@Body VerifyEmailOtpInput verifyEmail);

    /**
     * Set new pass call.
     *
     * @param setNewPassword the set new password input
     * @return the call
     */
    @POST("forgotPassword")
    Call<SetNewPasswordResponse> setNewPassword(@Body SetNewPasswordInput setNewPassword);

    /**
     * Check password call.
     *
     * @param loginInput the x password
     * @return the call
     */
    @POST("login")
    Call<PasswordResponse> checkPassword(@Body PasswordInput loginInput);

    /**
     * Check username call.
     *
     * @param usernameInput the x username
     * @return the call
     */
    @POST("checkAvailabilityOfUserName")
    Call<UsernameResponse> checkUsername(@Body UsernameInput usernameInput);

    /**
     * Edit profile call.
     *
     * @param editProfileInput the edit profile input
     * @return the call
     */
    @POST("editProfile")
    Call<EditProfileResponse> editProfile(@Body EditProfileInput editProfileInput);

    /**
     * Get all occupation call.
     *
     * @param getOccupationInput the x get all occupation
     * @return the call
     */
    @POST("getAllOccupation")
    Call<GetAllOccupationResponse> getAllOccupation(@Body GetOccupationInput getOccupationInput);

    /**
     * Get all skills call.
     *
     * @param getOccupationInput the get all occupation input
     * @return the call
     */
    @POST("getAllSkillType")
    Call<GetAllSkillResponse> getAllSkills(@Body GetOccupationInput getOccupationInput);

    /**
     * Get all interests call.
     *
     * @param getOccupationInput the get all occupation input
     * @return the call
     */
    @POST("getAllInterestType")
    Call<GetAllInterestsResponse> getAllInterests(@Body GetOccupationInput getOccupationInput);

    /**
     * Get occupation detail call.
     *
     * @param getOccupationDetailInput the get occupation detail input
     * @return the call
     */
    @POST("getOccupationDetailByOccupationId")
    Call<GetOcupationDetailOutput> occupationDetail(@Body GetOccupationDetailInput getOccupationDetailInput);

    /**
     * Gets all school.
     *
     * @param getAllSchoolInput the get all school input
     * @return the all school
     */
    @POST("getAllSchool")
    Call<GetAllSchoolResponse> getAllSchool(@Body GetAllSchoolInput getAllSchoolInput);

    /**
     * Gets all avail school.
     *
     * @param getAllSchoolInput the get all school input
     * @return the all avail school
     */
    @POST("getAvailableSchoolList")
    Call<GetAllSchoolResponse> getAllAvailSchool(@Body GetAllSchoolInput getAllSchoolInput);

    /**
     * Gets avail comp list.
     *
     * @param getAvailableCompanyListInput the get available company list input
     * @return the avail comp list
     */
    @POST("getAllAvailCompanies")
    Call<GetAvailableCompanyListResponse> getAvailCompList(@Body GetAvailableCompanyListInput getAvailableCompanyListInput);

    /**
     * Check company call.
     *
     * @param checkCompanyInput the check company input
     * @return the call
     */
    @POST("checkAvailablityOfCompany")
    Call<UsernameResponse> checkAvailablityOfCompany(@Body CheckCompanyInput checkCompanyInput);

    /**
     * Get country code call.
     *
     * @return the call
     */
    @GET("country/codes")
    Call<CountryCodeOutput> getCountryCode();

    /**
     * Gets schools by level.
     *
     * @param getSchoolByLevelInput the get school by level input
     * @return the schools by level
     */
    @POST("getSchoolsListByLevel")
    Call<GetSchoolByLevelResponse> getSchoolLevel(@Body GetSchoolByLevelInput getSchoolByLevelInput);

    /**
     * Gets check email availblity.
     *
     * @param checkEmailAvailabilityInput the check email availability input
     * @return the check email availblity
     */
    @POST("checkAvailabilityOfEmail")
    Call<CheckEmailAvailabilityResponse> checkEmailAvailability(@Body CheckEmailAvailabilityInput checkEmailAvailabilityInput);

    /**
     * Save chat call.
     *
     * @param saveChatInput the save chat input
     * @return the call
     */
    @POST("saveChatUser")
    Call<SaveChatResponse> saveChatDialog(@Body SaveChatInput saveChatInput);

    /**
     * Update QBId call.
     *
     * @param updateQbIdInput the update qb id input
     * @return the call
     */
    @POST("updateQbId")
    Call<UpdateQbIdResponse> updateQbId(@Body UpdateQbIdInput updateQbIdInput);

    /**
     * Get chat call.
     *
     * @param getProfileInput the get chat input
     * @return the call
     */
    @POST("getChatUser")
    Call<GetChatResponse> getChatDialog(@Body GetChatInput getProfileInput);

    /**
     * Save deleted list call.
     *
     * @param saveChatDeleteListInput the save chat delete list input
     * @return the call
     */
    @POST("saveChatArray")
    Call<SaveChatDeletedListResponse> saveChatDeletedList(@Body SaveChatDeletedListInput saveChatDeleteListInput);

    /**
     * Logout call.
     *
     * @param getProfileInput the get profile input
     * @return the call
     */
    @POST("logout")
    Call<LogoutResponse> logout(@Body GetProfileInput getProfileInput);

    /**
     * Gets profile.
     *
     * @param getProfileInput the get profile input
     * @return the profile
     */
    @POST("getProfile")
    Call<GetProfileResponse> getProfile(@Body GetProfileInput getProfileInput);

    /**
     * Gets education level list.
     *
     * @param schoolListingInput the school listing input
     * @return the education level list
     */
    @POST("getEducationLevelList")
    Call<SchoolListingResponse> getSchoolList(@Body SchoolListingInput schoolListingInput);

    /**
     * Search school list call.
     *
     * @param searchInput the x search school list
     * @return the call
     */
    @POST("getTopRatingSchoolList")
    Call<SearchSchoolListResponse> getSchoolList(@Body SearchSchoolListInput searchInput);

    /**
     * Search company list call.
     *
     * @param searchInput the x search company list
     * @return the call
     */
    @POST("getTopRatingCompanyList")
    Call<SearchCompanyListResponse> getCompanyList(@Body SearchCompanyListInput searchInput);

    /**
     * Search user list call.
     *
     * @param searchInput the x search user list
     * @return the call
     */
    @POST("getTopRatingUserList")
    Call<SearchUserListResponse> getUserList(@Body SearchUserListInput searchInput);

    /**
     * Search trends list call.
     *
     * @param searchInput the x search trends list
     * @return the call
     */
    @POST("getTopRatingTrendList")
    Call<SearchTrendsListResponse> getTrendsList(@Body SearchTrendsListInput searchInput);

    /**
     * Search occupation list call.
     *
     * @param searchInput the x search occupation list
     * @return the call
     */
    @POST("getTopRatingOccupationList")
    Call<SearchOccupationListResponse> getOccupationList(@Body SearchOccupationListInput searchInput);

    /**
     * Search simple call.
     *
     * @param simpleFilterInput the simple filter input
     * @return the call
     */
    @POST("searchFilter")
    Call<SearchSimpleResponse> getSearchSimpleList(@Body SearchSimpleFilterInput simpleFilterInput);

    /**
     * Search location list call.
     *
     * @param locationListInput the location list input
     * @return the call
     */
    @POST("getAllTypeTopRatingListUsingLocation")
    Call<SearchLocationListResponse> getLocationList(@Body SearchLocationListInput locationListInput);

    /**
     * Search all type list call.
     *
     * @param searchAllTypeListInput the search all type list input
     * @return the call
     */
    @POST("getAllTypeTopRatingListbyType")
    Call<SearchAllTypeListResponse> getAllTypeList(@Body SearchAllTypeListInput searchAllTypeListInput);

    /**
     * Send request to user call.
     *
     * @param sendRequestInput the send notification input
     * @return the call
     */
    @POST("sendRequestToAnotherUser")
    Call<SendNotificationResponse> sendNotificationVideoCall(@Body SendNotificationInput sendRequestInput);

    /**
     * Accept reject request call.
     *
     * @param acceptRejectRequestInput the accept reject request input
     * @return the call
     */
    @POST("acceptRejectRequest")
    Call<AcceptRejectRequestResponse> acceptRejectRequest(@Body AcceptRejectRequestInput acceptRejectRequestInput);

    /**
     * Clear notification call.
     *
     * @param clearNotificationInput the clear notification input
     * @return the call
     */
    @POST("clearNotification")
    Call<ClearNotificationResponse> clearNotification(@Body ClearNotificationInput clearNotificationInput);

    /**
     * Gets list.
     *
     * @param getListInput the get list input
     * @return the call
     */
    @POST("getSubDetailListOfUser")
    Call<GetListResponse> getList(@Body GetListInput getListInput);

    /**
     * All notifications call.
     *
     * @param allNotificationsInput the all notifications input
     * @return the call
     */
    @POST("getAllNotification")
    Call<AllNotificationResponse> getAllNotifications(@Body AllNotificationsInput allNotificationsInput);

    /**
     * All request call.
     *
     * @param allTypeRequestInput the all type request input
     * @return the call
     */
    @POST("getRequestByType")
    Call<AllTypeRequestResponse> allTypeRequest(@Body AllTypeRequestInput allTypeRequestInput);

    /**
     * Occupation type list.
     *
     * @param occupationTypeListInput the occupation type list input
     * @return the occupation type list
     */
    @POST("getUsersDetailByOccupationId")
    Call<GetOccupationTypeListResponse> getOccupationTypeList(@Body OccupationTypeListInput occupationTypeListInput);

    /**
     * Other school comp list.
     *
     * @param schlCompVerifiedListInput the schl comp verified list input
     * @return the other school comp list
     */
    @POST("getAllVerifiedUserListWithSchoolOrCompanyUserId")
    Call<OtherSchlCompVerifiedListResponse> getSchlCompVerifiedList(@Body OtherSchlCompVerifiedListInput schlCompVerifiedListInput);

    /**
     * View request call.
     *
     * @param viewRequestInput the view request input
     * @return the call
     */
    @POST("viewRequest")
    Call<ViewRequestResponse> viewRequest(@Body ViewRequestInput viewRequestInput);

    /**
     * Gets all rating by id.
     *
     * @param getProfileInput the get profile input
     * @return the all rating by id
     */
    @POST("getRatingListbyId")
    Call<GetAllRatingResponse> getRatingListById(@Body GetProfileInput getProfileInput);

    /**
     * Add rating comment.
     *
     * @param addRatingCommentInput the add rating comment input
     * @return the call
     */
    @POST("addUpdateAllTypeOfRatingOrComment")
    Call<AddRatingCommentResponse> addRatingComment(@Body AddRatingCommentInput addRatingCommentInput);

    /**
     * Gets meeting list response.
     *
     * @return the meeting list response
     */
    @GET("getMeetingListDetails")
    Call<MeetingListDetailResponse> getMeetingListResponse();

    /**
     * Send request call.
     *
     * @param sendRequestInput the send request input
     * @return the call
     */
    @POST("sendRequest")
    Call<SendRequestResponse> sendRequest(@Body SendRequestInput sendRequestInput);

    /**
     * Send request for mediator call.
     *
     * @param sendRequestInput the send request input
     * @return the call
     */
    @POST("sendRequest")
    Call<SendRequestResponse> sendRequest(@Body SendRequestInputForMediator sendRequestInput);

    /**
     * Delete request call.
     *
     * @param deleteRequestInput the delete request input
     * @return the call
     */
    @POST("deleteRejectRequest")
    Call<DeleteRequestResponse> deleteRequests(@Body DeleteRequestInput deleteRequestInput);

    /**
     * Delete expired request call.
     *
     * @param allTypeRequestInput the all type request input
     * @return the call
     */
    @POST("deleteExpiredRequestByType")
    Call<DeleteRequestResponse> deleteExpiredRequest(@Body AllTypeRequestInput allTypeRequestInput);

    /**
     * Upload video call.
     *
     * @param userId    the user id
     * @param videoFile the video file
     * @return the call
     */
    @Multipart
    @POST("uploadVideo")
    Call<UploadVideoResponse> uploadVideo(@Part("userId") RequestBody userId,
                                          @Part MultipartBody.Part videoFile);

    /**
     * Block user call.
     *
     * @param blockUserByTypeForSuperAdminInput the block user by type for super admin input
     * @return the call
     */
    @POST("blockUserByTypeForSuperAdmin")
    Call<BlockUserByTypeForSuperAdminResponse> blockUser(@Body BlockUserByTypeForSuperAdminInput blockUserByTypeForSuperAdminInput);

    /**
     * Un block user call.
     *
     * @param unBlockUserByTypeForSuperAdminInput the un block user by type for super admin input
     * @return the call
     */
    @POST("unBlockUserByTypeForSuperAdmin")
    Call<UnBlockUserByTypeForSuperAdminResponse> unBlockUser(@Body UnBlockUserByTypeForSuperAdminInput unBlockUserByTypeForSuperAdminInput);

    /**
     * Delete user call.
     *
     * @param deleteUserByTypeForSuperAdminInput the delete user by type for super admin input
     * @return the call
     */
    @POST("deleteUserByTypeForSuperAdmin")
    Call<DeleteUserByTypeForSuperAdminResponse> deleteUser(@Body DeleteUserByTypeForSuperAdminInput deleteUserByTypeForSuperAdminInput);

    /**
     * Gets all user by type for super admin.
     *
     * @param getAllUserByTypeForSuperAdminInput the get all user by type for super admin input
     * @return the all user by type for super admin
     */
    @POST("getAllUserByTypeForSuperAdmin")
    Call<GetAllUserByTypeForSuperAdminResponse> getAllUserByTypeForSuperAdmin(@Body GetAllUserByTypeForSuperAdminInput getAllUserByTypeForSuperAdminInput);

    /**
     * Gets all pending user by type for super admin.
     *
     * @param getAllPendingUserByTypeForSuperAdminInput the get all pending user by type for super admin input
     * @return the all pending user by type for super admin
     */
    @POST("getAllPendingUserByTypeForSuperAdmin")
    Call<GetAllPendingUserByTypeForSuperAdminResponse> getAllPendingUserByTypeForSuperAdmin(@Body GetAllPendingUserByTypeForSuperAdminInput getAllPendingUserByTypeForSuperAdminInput);

    /**
     * Gets all verified user by type for super admin.
     *
     * @param getAllVerifiedUserByTypeForSuperAdminInput the get all verified user by type for super admin input
     * @return the all verified user by type for super admin
     */
    @POST("getAllVerifiedUserByTypeForSuperAdmin")
    Call<GetAllVerifiedUserByTypeForSuperAdminResponse> getAllVerifiedUserByTypeForSuperAdmin(@Body GetAllVerifiedUserByTypeForSuperAdminInput getAllVerifiedUserByTypeForSuperAdminInput);

    /**
     * Update user verification by type call.
     *
     * @param updateUserVerificationByTypeInput the update user verification by type input
     * @return the call
     */
    @POST("updateUserVerificationByType")
    Call<UpdateUserVerificationByTypeResponse> updateUserVerificationByType(@Body UpdateUserVerificationByTypeInput updateUserVerificationByTypeInput);

    /**
     * Gets top three user list for super admin.
     *
     * @param getTopThreeUserListForSuperAdminInput the get top three user list for super admin input
     * @return the top three user list for super admin
     */
    @POST("getTopThreeUserListForSuperAdmin")
    Call<GetTopThreeUserListForSuperAdminResponse> getTopThreeUserListForSuperAdmin(@Body GetTopThreeUserListForSuperAdminInput getTopThreeUserListForSuperAdminInput);

    /**
     * Gets all pending user list for company admin.
     *
     * @param getAllPendingUserListForCompanyAdminInput the get all pending user list for company admin input
     * @return the all pending user list for company admin
     */
    @POST("getAllPendingUserListForCompanyAdmin")
    Call<GetAllPendingUserListForCompanyAdminResponse> getAllPendingUserForCompanyAdmin(@Body GetAllPendingUserListForCompanyAdminInput getAllPendingUserListForCompanyAdminInput);

    /**
     * Gets all pending user list for school admin.
     *
     * @param getAllPendingUserListForSchoolAdminInput the get all pending user list for school admin input
     * @return the all pending user list for school admin
     */
    @POST("getAllPendingUserListForSchoolAdmin")
    Call<GetAllPendingUserListForSchoolAdminResponse> getAllPendingUserForSchoolAdmin(@Body GetAllPendingUserListForSchoolAdminInput getAllPendingUserListForSchoolAdminInput);

    /**
     * Gets all verified user list for school admin.
     *
     * @param getAllVerifiedUserListForSchoolAdminInput the get all verified user list for school admin input
     * @return the all verified user list for school admin
     */
    @POST("getAllVerifiedUserListForSchoolAdmin")
    Call<GetAllVerifiedUserListForSchoolAdminResponse> getAllVerifiedUserForSchoolAdmin(@Body GetAllVerifiedUserListForSchoolAdminInput getAllVerifiedUserListForSchoolAdminInput);

     /**
     * Gets all verified user list for company admin.
     *
     * @param getAllVerifiedUserForCompanyAdminInput the get all verified user for company admin input
     * @return the all verified user list for company admin
     */
    @POST("getAllVerifiedUserForCompanyAdmin")
    Call<GetAllVerifiedUserForCompanyAdminResponse> getAllVerifiedUserForCompanyAdmin(@Body GetAllVerifiedUserForCompanyAdminInput getAllVerifiedUserForCompanyAdminInput);

     /**
     * Gets user and count for school admin.
     *
     * @param getTopUserAndCountForSchoolAdminInput the get top user and count for school admin input
     * @return the user and count for school admin
     */
    @POST("getTopUserAndCountForSchoolAdmin")
    Call<GetTopUserAndCountForSchoolAdminResponse> getUserAndCountForSchoolAdmin(@Body GetTopUserAndCountForSchoolAdminInput getTopUserAndCountForSchoolAdminInput);

     /**
     * Gets user and count for company admin.
     *
     * @param getTopUserAndCountForCompanyAdminInput the get top user and count for company admin input
     * @return the user and count for company admin
     */
    @POST("getTopUserAndCountForCompanyAdmin")
    Call<GetTopUserAndCountForCompanyAdminResponse> getUserAndCountForCompanyAdmin(@Body GetTopUserAndCountForCompanyAdminInput getTopUserAndCountForCompanyAdminInput);

    /**
     * Change shadow call.
     *
     * @param changeShadowStatusInput the change shadow status input
     * @return the call
     */
    @POST("changeShadowStatus")
    Call<ChangeShadowStatusResponse> changeShadowStatus(@Body ChangeShadowStatusInput changeShadowStatusInput);
}
