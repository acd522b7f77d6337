/*
 * Builds the period choices offered as tabs, all derived from the day code in MiscUtils.qodDay,
 * whose first two characters act as a year check and whose first four give a year and month. Each
 * Choice pairs a display label with a QodPeriod value, and the list order is the tab order.
 */
package app.qod;

import androidx.fragment.app.FragmentActivity;

import qodmodel.QodPeriod;

import com.velmeren.belviza.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.util.MiscUtils;

public final class DateTabBuilder {

    /**
     * Builds the period tabs: today and yesterday (optional), the current year,
     * the current month, then the previous years down to 2021.
     */
    public static ArrayList<Choice> buildDateTabs(FragmentActivity activity, boolean onQuiz) {
        ArrayList<Choice> tabs = new ArrayList<>();
        // qodDay must have at least 6 characters. If it is null or shorter, the method returns
        // an empty list.
        String yearCode = MiscUtils.qodDay == null || MiscUtils.qodDay.length() < 6 ? null : MiscUtils.qodDay.substring(0, 2);

        if (yearCode != null) {
            // onQuiz adds the relative-day tabs, whose labels come from string resources so they
            // follow the app language.
            if (onQuiz && MiscUtils.qodDay != null) {
                Choice dateTab = new Choice(activity.getString(R.string.today), new QodPeriod(QodPeriod.QodPeriodType.TODAY));
                tabs.add(dateTab);
                dateTab = new Choice(activity.getString(R.string.yesterday), new QodPeriod(QodPeriod.QodPeriodType.YESTERDAY));
                tabs.add(dateTab);
            }

            Choice dateTab;

            dateTab = new Choice(String.format("%d", MiscUtils.parseQodYear()), new QodPeriod(QodPeriod.QodPeriodType.YEAR, MiscUtils.parseQodYear()));
            tabs.add(dateTab);

            String qodMonth = MiscUtils.qodDay == null || MiscUtils.qodDay.length() < 6 ? null : MiscUtils.qodDay.substring(0, 4);
            if (qodMonth != null) {
                // The first four characters are read as yyMM, so a code starting "2403" becomes
                // March 2024 and is labelled "March 2024" in the default locale. A parse failure
                // leaves monthStr null, and the month tab is skipped.
                SimpleDateFormat parser = new SimpleDateFormat("yyMM");
                String monthStr = null;
                try {
                    Date date = parser.parse(qodMonth);
                    SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy");
                    monthStr = format.format(date);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (monthStr != null) {
                    String monthCode = MiscUtils.qodDay == null || MiscUtils.qodDay.length() < 6 ? null : MiscUtils.qodDay.substring(0, 4);
                    int month = 0;
                    if (monthCode != null) {
                        try {
                            // The month value is the same four digits as a number, 2403 in that
                            // example, not a month from 1 to 12; if parsing fails it stays 0.
                            month = Integer.parseInt(monthCode);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    dateTab = new Choice(String.format("%s", monthStr), new QodPeriod(QodPeriod.QodPeriodType.MONTH, month));
                    tabs.add(dateTab);
                }
            }

            int qodYear;
            try {
                qodYear = MiscUtils.parseQodYear();
                if (qodYear > 2021) {
                    // Adds one tab per earlier year, newest first: a current year of 2024 adds
                    // 2023, 2022 and 2021, while a year of 2021 or less adds none.
                    for (int i = qodYear - 1; i >= 2021; i--) {
                        dateTab = new Choice(String.format("%s", i + ""), new QodPeriod(QodPeriod.QodPeriodType.YEAR, i));
                        tabs.add(dateTab);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

        return tabs;
    }

    public static final class Choice {
        public final String label;
        public final Object value;

        /**
         * The value may be any Serializable; every Choice built here holds a QodPeriod.
         */
        public Choice(String label, Serializable value) {
            this.label = label;
            this.value = value;
        }
    }
}
