/*
 * Holds the logged-in session in memory (token, user, user info, challenge, withdrawal and invite
 * tips) and mirrors most of it into SpUtils. load must run first to fill memory from storage: it
 * reads the token and tips and parses three stored JSON strings. The set methods write memory and
 * storage together, using Gson for objects, while the cache methods and both withdrawal methods
 * change only memory. Most short methods near the top are aliases that forward to these.
 */
package app.report2

import android.text.TextUtils
import log.Logger
import com.elvolio.mylibrary.utils.GsonUtils
import com.elvolio.mylibrary.utils.LoginGuard
import com.elvolio.xianying.bean.User
import com.elvolio.xianying.bean.UserChallenge
import com.elvolio.xianying.bean.UserInfo
import com.elvolio.xianying.bean.UserWithdrawal
import storage.SpUtils

object UserManager {

    /**
     * Gives Java callers an instance field and getInstance for the object singleton.
     */
    @JvmField
    val instance: UserManager = this

    @JvmStatic
    fun getInstance() = this

    private var inviteTips: String = ""
    /**
     * The Java getter and setter are renamed to user() so they do not clash with the explicit
     * getUser() method.
     */
    @get:JvmName("user") @set:JvmName("user")
    var user: User? = null
    /**
     * An empty token means logged out; setToken writes it to storage as well.
     */
    private var token: String = ""

    fun getToken() = token
    fun setToken(value: String) {
        token = value
        SpUtils.putString("sp_key_token", value)
    }
    /**
     * Only the token decides this; a loaded user with no token still counts as logged out.
     */
    fun isLogin() = token.isNotEmpty()
    fun isLoggedIn() = isLogin()
    fun refreshUser() = load()
    fun clearUser() = clear()
    fun getCurrentUser() = user
    fun currentUser() = user
    /**
     * setUser ignores null, so saveUser(null) and updateUser(null) leave the current user in
     * place.
     */
    fun saveUser(user: User?) = setUser(user)
    fun updateUser(user: User?) = setUser(user)
    fun getChallenge() = userChallenge
    fun currentChallenge() = userChallenge
    fun getChallengeParam() = userChallenge
    fun floatInfo() = userChallenge
    fun saveChallenge(challenge: UserChallenge?) = setUserChallenge(challenge)
    fun updateChallenge(challenge: UserChallenge?) = setUserChallenge(challenge)
    fun updateUserChallenge(challenge: UserChallenge?) = setUserChallenge(challenge)
    /**
     * Memory only; the challenge is not written to storage.
     */
    fun cacheChallenge(challenge: UserChallenge?) = cacheUserChallenge(challenge)
    fun getWithdrawal() = userWithdrawal
    fun saveWithdrawal(withdrawal: UserWithdrawal?) = setUserWithdrawal(withdrawal)
    fun updateWithdrawal(withdrawal: UserWithdrawal?) = setUserWithdrawal(withdrawal)
    fun saveInviteTips(tips: String) = setInviteTips(tips)
    fun getBalance(type: Int) = getAmount(type)
    fun getMoney(type: Int) = getAmountText(type)
    /**
     * Returns the same formatted amount text as getMoney.
     */
    fun getRateByType(type: Int) = getAmountText(type)

    fun getInviteTips() = inviteTips

    fun getUser() = user

    /**
     * @param type 1 表示红包，其他表示挑战账户
     */
    fun getAmount(type: Int): Int {
        // Type 1 reads red_packet from the user; any other type reads account_amount from the
        // challenge; a missing object or field gives 0.
        var amount = 0
        if (type == 1) {
            amount = user?.red_packet
                ?: 0
        } else if (userChallenge != null) {
            amount = userChallenge?.account_amount ?: 0
        }
        return amount
    }

    /**
     * @param type 1 表示红包，其他表示挑战账户
     */
    fun getAmountText(type: Int): String {
        // Whole values drop the decimal part: 12.0 becomes "12", while 12.5 stays "12.5".
        return if (type == 1) {
            var red_packet_amount = user?.red_packet_amount
                ?: 0
            return if (red_packet_amount.toInt().toDouble() == red_packet_amount) {
                red_packet_amount.toInt().toString()
            } else {
                red_packet_amount.toString()
            }
        } else {
            var account_rmb_amount = userChallenge?.account_rmb_amount
                ?: 0
            return if (account_rmb_amount.toInt().toDouble() == account_rmb_amount) {
                account_rmb_amount.toInt().toString()
            } else {
                account_rmb_amount.toString()
            }
        }

    }

    /**
     * Renamed for Java to userInfo() so it does not clash with getUserInfo().
     */
    @get:JvmName("userInfo") @set:JvmName("userInfo")
    var userInfo: UserInfo? = null

    /**
     * Kept only in memory; no storage key exists for it, so load cannot restore it.
     */
    private var userWithdrawal: UserWithdrawal? = null
    fun getUserChallenge() = userChallenge

    private var userChallenge: UserChallenge? = null
    fun getUserInfo() = userInfo

    fun getUserWithdrawal() = userWithdrawal

    /**
     * Empty stored strings are skipped, and parse errors are swallowed, so each field keeps its
     * previous in-memory value in both cases.
     */
    fun load() {
        token = SpUtils.getString("sp_key_token", "")
        inviteTips = SpUtils.getString("sp_key_invite_tips", "")
        val userJson = SpUtils.getString("sp_key_user", "")
        if (!TextUtils.isEmpty(userJson)) {
            try {
                user = LoginGuard.parse<User>(userJson, User::class.java)
            } catch (e: Exception) {
            }
        }
        Logger.debug("UserManager", "user=$user")

        val userInfoJson = SpUtils.getString("sp_key_user_detail", "")
        if (!TextUtils.isEmpty(userInfoJson)) {
            try {
                userInfo = LoginGuard.parse<UserInfo>(userInfoJson, UserInfo::class.java)
            } catch (e: Exception) {
            }
        }
        Logger.debug("UserManager", "userInfo=$userInfo")

        val userChallengeJson = SpUtils.getString("sp_key_user_challenge", "")
        if (!TextUtils.isEmpty(userChallengeJson)) {
            try {
                userChallenge =
                    LoginGuard.parse<UserChallenge>(userChallengeJson, UserChallenge::class.java)
            } catch (e: Exception) {
            }
        }
        Logger.debug("UserManager", "userChallenge=$userChallenge")

    }

    /**
     * Only userInfo, inviteTips and the token are reset in memory. The user, challenge and withdrawal keep
     * their values until overwritten.
     */
    fun clear() {
        // The user, challenge and withdrawal stay in memory while their stored copies are removed
        // below.
        userInfo = null
        inviteTips = ""
        token = ""
        SpUtils.remove("sp_key_token")
        SpUtils.remove("sp_key_user")
        SpUtils.remove("sp_key_user_detail")
        SpUtils.remove("sp_key_user_challenge")
        SpUtils.remove("sp_key_invite_tips")
    }

    /**
     * Null is ignored; the Gson JSON written here is what load parses back.
     */
    fun setUserChallenge(newUserChallenge: UserChallenge?) {
        if (newUserChallenge == null) {
            return
        }
        userChallenge = newUserChallenge
        SpUtils.putString(
            "sp_key_user_challenge",
            GsonUtils.createGson().toJson(newUserChallenge)
        )
    }

    fun setUserInfo(userInfo: UserInfo) {
        this.userInfo = userInfo
        SpUtils.putString("sp_key_user_detail", GsonUtils.createGson().toJson(userInfo))
    }

    /**
     * Null is ignored, unlike cacheUser, which accepts null.
     */
    fun setUser(intiRedPacket: User?) {
        if (intiRedPacket == null) {
            return
        }
        user = intiRedPacket
        SpUtils.putString("sp_key_user", GsonUtils.createGson().toJson(intiRedPacket))
    }

    fun setInviteTips(inviteTips: String) {
        // Qualified with UserManager because the parameter shadows the property.
        UserManager.inviteTips = inviteTips
        SpUtils.putString("sp_key_invite_tips", inviteTips)
    }

    /**
     * Memory only, and null is accepted, clearing the value.
     */
    fun cacheUserWithdrawal(userWithdrawal: UserWithdrawal?) {
        this.userWithdrawal = userWithdrawal

    }

    /**
     * Replaces the user in memory only; storage keeps the last value written by setUser.
     */
    fun cacheUser(baseUser: User?) {
        user = baseUser
    }

    fun cacheUserChallenge(userChallenge: UserChallenge?) {
        this.userChallenge = userChallenge
    }

    /**
     * Unlike the other set methods, this writes nothing to storage and accepts null.
     */
    fun setUserWithdrawal(detail: UserWithdrawal?) {
        userWithdrawal = detail
    }
}
