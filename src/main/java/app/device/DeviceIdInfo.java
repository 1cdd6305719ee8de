/*
 * Holds a device's identifiers (a primary id, aaid, uuid, upid, two OAID strings, a nested
 * DeviceIdConfig and more) with tracking flags and metadata, and ranks records by how much
 * identifying data they carry. getIdCount, hasAnyId and compare all read the same id fields, and
 * compare builds its tiers from hasPrimaryId, config validity and hasAnyId, so a record with more
 * ids compares greater. The copy constructor assigns the source's config and extras references, so
 * both records share those objects.
 */
package app.device;

import util.LogFormatter;

import android.text.TextUtils;

import java.util.Comparator;
import java.util.Map;

public class DeviceIdInfo implements Comparator<DeviceIdInfo> {
   /**
    * Public and reassignable to null, so getIdCount, compare, describe and hasAnyId each guard
    * against null before using it.
    */
   public DeviceIdConfig deviceIdConfig;
   public Map<String, String> extras;
   public String aaid;
   public String auxiliaryId;
   public String honorOaid;
   public String primaryId;
   public String ssoId;
   public String strOaid;
   public String uuid;
   public String upid;
   public String vaid;
   public boolean limitTracking;
   public boolean supported;
   public boolean uuidEnabled;
   public int maxAttempts;
   public int version;
   public long timestamp;

   /**
    * upid, strOaid, auxiliaryId, honorOaid and ssoId start as empty strings, which the
    * TextUtils.isEmpty checks treat as absent; aaid, uuid, primaryId and vaid start as null.
    */
   public DeviceIdInfo() {
      this.deviceIdConfig = new DeviceIdConfig();
      this.maxAttempts = 10;
      this.version = 7;
      this.uuidEnabled = false;
      this.upid = "";
      this.strOaid = "";
      this.auxiliaryId = "";
      this.honorOaid = "";
      this.ssoId = "";
      this.timestamp = 0L;
   }

   public void setStrOaid(String strOaid) {
      this.strOaid = strOaid;
   }

   /**
    * Returns -1 when there is no primary id, so callers can tell that case apart from a count of
    * zero; the primary id itself is not counted. Example: config count 2, uuidEnabled true, aaid
    * "x", the rest empty gives 2 + 1 + 1 = 4.
    */
   public int getIdCount() {
      if (!this.hasPrimaryId()) {
         return -1;
      } else {
         int count = 0;
         if (null != this.deviceIdConfig) {
            count = this.deviceIdConfig.getIdCount();
         }

         // Counts the uuid slot when the flag is set, whatever uuid holds, whereas hasAnyId also
         // requires a non-empty uuid.
         if (this.uuidEnabled) {
            count++;
         }

         if (!TextUtils.isEmpty(this.aaid)) {
            count++;
         }

         if (!TextUtils.isEmpty(this.strOaid)) {
            count++;
         }

         if (!TextUtils.isEmpty(this.honorOaid)) {
            count++;
         }

         if (!TextUtils.isEmpty(this.upid)) {
            count++;
         }

         return count;
      }
   }

   public String getVaid() {
      return this.vaid;
   }

   public void setExtras(Map<String, String> extras) {
      this.extras = extras;
   }

   public String getPrimaryId() {
      return this.primaryId;
   }

   public void setLimitTracking(boolean limitTracking) {
      this.limitTracking = limitTracking;
   }

   public String getUpid() {
      return this.upid;
   }

   public boolean isSupported() {
      return this.supported;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public void setTimestamp(long timestampMs) {
      this.timestamp = timestampMs;
   }

   public String getSsoId() {
      return this.ssoId;
   }

   public String getHonorOaid() {
      return this.honorOaid;
   }

   public void setAuxiliaryId(String auxiliaryId) {
      this.auxiliaryId = auxiliaryId;
   }

   public void setUpid(String upid) {
      this.upid = upid;
   }

   public void setSsoId(String ssoId) {
      this.ssoId = ssoId;
   }

   // Ranks by presence of a primary id, then a valid device config, then any other id.
   @Override
   public int compare(DeviceIdInfo r1, DeviceIdInfo r2) {
      // A null argument ranks below any non-null record, and the same reference, including two
      // nulls, returns 0. Example: r1 has a primary id but an invalid config, and r2 has no
      // primary id but a valid config; the first tier decides, so the result is 1.
      if (r1 == r2) {
         return 0;
      } else if (r1 == null) {
         return -1;
      } else if (r2 == null) {
         return 1;
      } else {
         boolean containPrimaryId1 = r1.hasPrimaryId();
         boolean containPrimaryId2 = r2.hasPrimaryId();
         if (containPrimaryId1 && !containPrimaryId2) {
            return 1;
         } else if (!containPrimaryId1 && containPrimaryId2) {
            return -1;
         } else {
            boolean deviceInfoValid1 = r1.deviceIdConfig != null && r1.deviceIdConfig.isValid();
            boolean deviceInfoValid2 = r2.deviceIdConfig != null && r2.deviceIdConfig.isValid();
            if (deviceInfoValid1 && !deviceInfoValid2) {
               return 1;
            } else if (!deviceInfoValid1 && deviceInfoValid2) {
               return -1;
            } else {
               boolean anyId1 = r1.hasAnyId();
               boolean anyId2 = r2.hasAnyId();
               if (anyId1 && !anyId2) {
                  return 1;
               } else {
                  // Records tied at all three tiers compare equal even if their actual id values
                  // differ.
                  return !anyId1 && anyId2 ? -1 : 0;
               }
            }
         }
      }
   }

   public void setPrimaryId(String primaryId) {
      this.primaryId = primaryId;
   }

   /**
    * Builds a one-line log string, passing each id through LogFormatter; uuid is printed whether
    * or not uuidEnabled is set, and primaryId, vaid, auxiliaryId, ssoId and the flags are left
    * out.
    */
   public String describe() {
      StringBuilder sb = new StringBuilder();
      sb.append("isUUIDEnabled=").append(this.uuidEnabled).append(",");
      sb.append("uuid=").append(LogFormatter.format(this.uuid)).append(",");
      sb.append("aaid=").append(LogFormatter.format(this.aaid)).append(",");
      sb.append("upid=").append(LogFormatter.format(this.upid)).append(",");
      sb.append("strOAID=").append(LogFormatter.format(this.strOaid)).append(",");
      sb.append("honorOAID=").append(LogFormatter.format(this.honorOaid)).append(",");
      sb.append("deviceInfo=(");
      sb.append(this.deviceIdConfig == null ? "empty" : this.deviceIdConfig.describe());
      sb.append(")");
      return sb.toString();
   }

   /**
    * Ignores primaryId, so this can be true for a record that getIdCount reports as -1; uuid
    * counts only when uuidEnabled is also true.
    */
   public boolean hasAnyId() {
      return this.deviceIdConfig != null && this.deviceIdConfig.isValid()
         || this.uuidEnabled && !TextUtils.isEmpty(this.uuid)
         || !TextUtils.isEmpty(this.aaid)
         || !TextUtils.isEmpty(this.upid)
         || !TextUtils.isEmpty(this.strOaid)
         || !TextUtils.isEmpty(this.honorOaid);
   }

   public String getAuxiliaryId() {
      return this.auxiliaryId;
   }

   public void setVersion(int version) {
      this.version = version;
   }

   public void setAaid(String aaid) {
      this.aaid = aaid;
   }

   public void setUuidEnabled(boolean uuidEnabled) {
      this.uuidEnabled = uuidEnabled;
   }

   public String getAaid() {
      return this.aaid;
   }

   public boolean isLimitTracking() {
      return this.limitTracking;
   }

   public void setMaxAttempts(int maxAttempts) {
      this.maxAttempts = maxAttempts;
   }

   /**
    * Treats both null and "" as absent, the same outcome the TextUtils.isEmpty checks give for the
    * other ids.
    */
   public boolean hasPrimaryId() {
      return this.primaryId != null && !this.primaryId.isEmpty();
   }

   public int getVersion() {
      return this.version;
   }

   public Map<String, String> getExtras() {
      return this.extras;
   }

   public boolean isUuidEnabled() {
      return this.uuidEnabled;
   }

   public void setSupported(boolean supported) {
      this.supported = supported;
   }

   public int getMaxAttempts() {
      return this.maxAttempts;
   }

   /**
    * Returns the held config object itself, not a copy, and it can be null because the field is
    * public.
    */
   public DeviceIdConfig getDeviceInfo() {
      return this.deviceIdConfig;
   }

   public String getUuid() {
      return this.uuid;
   }

   public void setHonorOaid(String honorOaid) {
      this.honorOaid = honorOaid;
   }

   public void setUuid(String uuid) {
      this.uuid = uuid;
   }

   public void setVaid(String vaid) {
      this.vaid = vaid;
   }

   public String getStrOaid() {
      return this.strOaid;
   }

   /**
    * src must be non-null. appName and configuredIdCount are not copied, so the new record keeps
    * null and 0 for them. Because the config and extras map are shared, changing either one
    * through this record also changes it for src.
    */
   public DeviceIdInfo(DeviceIdInfo src) {
      this.deviceIdConfig = src.deviceIdConfig;
      this.setSupported(src.supported);
      this.setVaid(src.vaid);
      this.setPrimaryId(src.primaryId);
      this.setStrOaid(src.strOaid);
      this.setHonorOaid(src.honorOaid);
      this.setAuxiliaryId(src.auxiliaryId);
      this.setSsoId(src.ssoId);
      this.setUpid(src.upid);
      this.setLimitTracking(src.limitTracking);
      this.setMaxAttempts(src.maxAttempts);
      this.setVersion(src.version);
      this.setUuidEnabled(src.uuidEnabled);
      this.setUuid(src.uuid);
      this.setExtras(src.extras);
      this.setTimestamp(src.timestamp);
      this.setAaid(src.aaid);
   }

   /**
    * The app name reported with the ids.
    */
   public String appName;

   /**
    * The number of ids the configuration asked for.
    */
   public int configuredIdCount;

   public void setAppName(String appName) {
      this.appName = appName;
   }

   /**
    * Stores into configuredIdCount, which getIdCount never reads; getIdCount always derives its
    * value from the id fields instead.
    */
   public void setIdCount(int idCount) {
      this.configuredIdCount = idCount;
   }
}
