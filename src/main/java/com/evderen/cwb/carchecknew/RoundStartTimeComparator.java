/*
 * Orders rounds by start time, parsing getRoundTimeBegin as HH:mm, so "08:30" sorts before
 * "14:00". If either time fails to parse, the pair counts as equal (0) instead of throwing. A new
 * SimpleDateFormat is made for each comparison because that class is not thread-safe.
 */
package com.evderen.cwb.carchecknew;

import com.evderen.cwb.model.CarcheckRound;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class RoundStartTimeComparator implements Comparator {

  final CarcheckRoundActivity activity;

  RoundStartTimeComparator(CarcheckRoundActivity activity) {
    this.activity = activity;
  }

public int compare(Object o1, Object o2) {
    return compareStartTimes((CarcheckRound)o1, (CarcheckRound)o2);
}

public int compareStartTimes(CarcheckRound round1, CarcheckRound round2) {
    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    try {
        Date dateObj1 = sdf.parse(round1.getRoundTimeBegin());
        Date dateObj2 = sdf.parse(round2.getRoundTimeBegin());
        return dateObj1.compareTo(dateObj2);
    } catch (final ParseException e) {
        return 0;
    }
}
}
