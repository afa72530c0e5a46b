package midwest.mytruck.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson-mapped reply holding the members of the user's group under "members". Absent keys leave
 * their fields null.
 */
public class GroupMembersResponse {

    @SerializedName("error")
    private Long mError;
    @SerializedName("errorMessage")
    private String mErrorMessage;
    @SerializedName("members")
    private List<Member> mMembers;
    @SerializedName("success")
    private Boolean mSuccess;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public List<Member> getMembers() {
        return mMembers;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    /**
     * One member of the group; role "1" is the group's manager.
     */
    public static class Member {

        @SerializedName("user_id")
        private String mUserId;
        @SerializedName("first_name")
        private String mFirstName;
        @SerializedName("real_name")
        private String mRealName;
        @SerializedName("role")
        private String mRole;

        public String getUserId() {
            return mUserId;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public String getRealName() {
            return mRealName;
        }

        public String getRole() {
            return mRole;
        }
    }
}
