package qodmodel;

import java.io.Serializable;
import java.util.Objects;

/**
 * The period a question-of-the-day ranking or stats request covers. The ordinals of the type fix the
 * request parameter: none, hier=oui, jour=value, annee=value, mois=value, n_jours=value.
 */
public class QodPeriod implements Serializable {

    /**
     * Do not reorder: the ordinal picks the request parameter, e.g. MONTH sends mois=value.
     */
    public enum QodPeriodType { TODAY, YESTERDAY, DAY, YEAR, MONTH, LAST_DAYS }

    public final QodPeriodType type;
    public final int value;

    /**
     * value 0 for types that send no value, such as TODAY or YESTERDAY.
     */
    public QodPeriod(QodPeriodType type) {
        this(type, 0);
    }

    public QodPeriod(QodPeriodType type, int value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QodPeriod)) return false;
        QodPeriod other = (QodPeriod) o;
        return type == other.type && value == other.value;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal periods share a hash key.
        return Objects.hash(type, value);
    }
}
