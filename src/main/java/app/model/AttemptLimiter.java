package app.model;

import billing.AppConfig;

import java.io.Serializable;

/**
 * Tracks attempts and failures against a budget, plus an optional block that lifts once its end
 * time has passed.
 */
public final class AttemptLimiter implements Serializable {

    public int attempts;
    public int failures;
    public boolean blocked;
    public long blockedUntil;
    public String label = "toto";

    public AttemptLimiter(int nbTentatives, int nbEchecs, long blockedUntil, boolean blocked) {
        this.attempts = nbTentatives;
        this.failures = nbEchecs;
        this.blocked = blocked;
        this.blockedUntil = blockedUntil;
    }

    public final int remainingAttempts() {
        // Each failure costs two attempts. The budget is 16 once ad removal is bought, else 4.
        // For example, 3 attempts and 2 failures leave 16 - 7 = 9. The result can go below zero.
        return AppConfig.isRemovedAdsPurchased ? 16 - (attempts + (failures * 2)) : 4 - (attempts + (failures * 2));
    }

    public final boolean unblockIfExpired() {
        // A block whose end time equals the current time still holds. The counters reset only when
        // an active block has expired.
        if (!blocked || blockedUntil >= System.currentTimeMillis()) {
            return false;
        }
        blocked = false;
        blockedUntil = 0;
        failures = 0;
        attempts = 0;
        return true;
    }
}
