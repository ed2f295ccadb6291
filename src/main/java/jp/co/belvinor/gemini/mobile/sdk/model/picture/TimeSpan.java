/*
 * Holds a start and an end value and serializes them into one payload buffer.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.picture;

import app.context.callback.ByteBuffer;
import jp.co.belvinor.gemini.mobile.sdk.ProtocolUtils;

public final class TimeSpan {

   private long end;
   private long start;

   public final ByteBuffer build() {
      // End is encoded first and start is appended after it, the reverse of the constructor's
      // argument order; swapping these steps swaps the two values in the output.
      ByteBuffer out = ProtocolUtils.Helpers.longToPayload(this.end);
      out.append(ProtocolUtils.Helpers.longToPayload(this.start));
      return out;
   }

   public TimeSpan(long start, long end) {
      this.start = start;
      this.end = end;
   }
}
