/*
 * Immutable record of one event stream: its scheme id, value and timescale, its presentation times
 * and its event messages, plus an identifier built from the scheme and value.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

public final class EventStreamInfo {

      public final String schemeIdUri;
      public final String value;
      public final long timescale;

      public final long[] presentationTimesUs;

      public final EventMessage[] events;

  public EventStreamInfo(
      String schemeIdUri,
      String value,
      long timescale,
      long[] presentationTimesUs,
      EventMessage[] events) {
    this.schemeIdUri = schemeIdUri;
    this.value = value;
    this.timescale = timescale;
    this.presentationTimesUs = presentationTimesUs;
    this.events = events;
  }

  public String id() {
    final String schemeIdUri = this.schemeIdUri;
    final String value = this.value;
    // String.valueOf counts a null field as the four characters "null", which append then writes,
    // so the capacity fits. For example, scheme "urn:x" with value "1" gives "urn:x/1".
    StringBuilder sb = new StringBuilder(1 + String.valueOf(schemeIdUri).length() + String.valueOf(value).length())
        .append(schemeIdUri).append("/");
    sb.append(value);
    return sb.toString();
  }
}
