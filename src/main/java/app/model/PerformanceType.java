/*
 * Describes one kind of performance a player can have, with its icon, importance, conference and
 * competition type. competitionScore turns the competition type code into a fixed small number,
 * and isValid requires a non-zero typeId and importance.
 */
package app.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class PerformanceType implements Serializable, Validatable {

    @SerializedName("id_type_perf") public final int typeId;
    @SerializedName("icon") public final String icon;
    @SerializedName("importance") public final int importance;
    @SerializedName("type") public final String type;
    @SerializedName("conf") public final String conference;
    @SerializedName("type_compet") public final String competitionType;
    @SerializedName("info") public final String info;

    public PerformanceType(int typeId, int importance, String icon, String type, String conference, String competitionType, String info) {
        this.typeId = typeId;
        this.icon = icon;
        this.importance = importance;
        this.type = type;
        this.conference = conference;
        this.competitionType = competitionType;
        this.info = info;
    }

    /**
     * Maps the code to a number: win 1, rup 2, ch 3, cup 4, sc 5, part 6, third 7; null, empty or
     * any other code gives 0. For example "cup" returns 4. The comparisons are case-sensitive, so
     * "Cup" also gives 0.
     */
    public final int competitionScore() {
        String competitionType = this.competitionType;
        if (competitionType == null || competitionType.length() == 0) {
            return 0;
        }
        if (competitionType.equals("win")) {
            return 1;
        }
        if (competitionType.equals("part")) {
            return 6;
        }
        if (competitionType.equals("third")) {
            return 7;
        }
        if (competitionType.equals("cup")) {
            return 4;
        }
        if (competitionType.equals("sc")) {
            return 5;
        }
        if (competitionType.equals("ch")) {
            return 3;
        }
        return competitionType.equals("rup") ? 2 : 0;
    }

    @Override
    public final boolean isValid() {
        return typeId != 0 && importance != 0;
    }
}
