/*
 * Sorts the date keys of the rounds list in time order by parsing each with the pattern yyyy-MM-dd
 * through DateUtils. The raw compare casts both arguments to String.
 */
package com.evderen.cwb.carchecknew;

import app.image.DateUtils;

import java.util.Comparator;
import java.util.Date;

class RoundDateComparator implements Comparator {

  final CarcheckRoundActivity activity;

  RoundDateComparator(CarcheckRoundActivity activity) {
    this.activity = activity;
  }

public int compare(Object o1, Object o2) {
    return compareDates((String)o1, (String)o2);
}

public int compareDates(String date1, String date2) {
    Date dateObj1 = DateUtils.parseDate(date1, "yyyy-MM-dd");
    Date dateObj2 = DateUtils.parseDate(date2, "yyyy-MM-dd");
    return dateObj1.compareTo(dateObj2);
}
}
