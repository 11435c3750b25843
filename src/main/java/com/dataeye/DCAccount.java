/*
 * Account calls of the SDK: each one first checks that init has finished and counts the call under
 * "DCAccount_" plus its name. It then hands the change to UserSession, which keeps the current
 * account.
 */
package com.dataeye;

import com.dataeye.core.Logger2;
import com.dataeye.core.StatsReporter;
import com.dataeye.core.UploadManager;
import com.dataeye.core.UserSession;
import com.dataeye.net.Account;

/**
 * 游戏帐号：the current account, whose id, level and game server go out with every report.
 */
public class DCAccount {

    /**
     * True when init has not finished, after a debug-mode warning; otherwise the call is counted
     * and false comes back, so a refused call is never counted.
     */
    private static boolean refused(String api) {
        if (!UploadManager.initialized) {
            Logger2.warn("Invoke DCAccount." + api + "() fail , DataEye SDK need init first!");
            return true;
        }
        StatsReporter.report("DCAccount_" + api);
        return false;
    }

    public static void login(String accountId) {
        if (!refused("login")) {
            UserSession.login(accountId);
        }
    }

    public static void logout() {
        if (!refused("logout")) {
            UserSession.logout();
        }
    }

    public static void setGameServer(String gameServer) {
        Account account = UserSession.getCurrentAccount();
        // Without a current account the server is dropped, though the call is still counted, since
        // refused runs first.
        if (!refused("setGameServer") && account != null) {
            account.gameServer = gameServer;
            UserSession.saveAccount(account);
        }
    }

    public static void setLevel(int level) {
        if (!refused("setLevel") && UserSession.getCurrentAccount() != null) {
            UserSession.setCurrentAccountLevel(level);
        }
    }
}
