/*
 * Packs one connection-check flag into a single byte-wide layout, followed by seven reserved bits,
 * with only the flag settable.
 */
package jp.co.belvinor.gemini.mobile.sdk.model.base.connection;

import jp.co.belvinor.gemini.mobile.sdk.FieldDefinition;
import jp.co.belvinor.gemini.mobile.sdk.model.base.BitLayout;

import kotlin.collections.CollectionsKt;

public final class ConnectCheck extends BitLayout {

   private final String key = "connect_chk_mb"; // 1 bit
   private final String reservedKey = "reserved"; // 7 bits

   public final void setConnectChk(long input) {
      // The raw long goes straight to the one-bit field, and no boolean overload exists here, so
      // callers must pass 0 or 1 themselves.
      setValue(key, input);
   }

   public ConnectCheck() {
      super.setFields(CollectionsKt.mutableListOf(new FieldDefinition(key, 1), new FieldDefinition(reservedKey, 7)));
   }
}
