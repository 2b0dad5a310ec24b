package app.install;

/**
 * Immutable snapshot of an install's status and progress; two states are equal when all five
 * fields match.
 */
final class InstallState extends InstallStateBase {

   private final int installStatus;

   private final long bytesDownloaded;

   private final long totalBytesToDownload;

   private final int installErrorCode;

   private final String packageName;

   InstallState(
           int installStatus, long bytesDownloaded, long totalBytesToDownload, int installErrorCode, String packageName) {
      this.installStatus = installStatus;
      this.bytesDownloaded = bytesDownloaded;
      this.totalBytesToDownload = totalBytesToDownload;
      this.installErrorCode = installErrorCode;
      // Null is rejected here because equals, hashCode and toString use packageName without
      // checks.
      if (packageName == null) {
         throw new NullPointerException("Null packageName");
      }
      this.packageName = packageName;
   }

   @Override
   public final int getInstallStatus() {
      return installStatus;
   }

   @Override
   public final long getBytesDownloaded() {
      return bytesDownloaded;
   }

   @Override
   public final long getTotalBytesToDownload() {
      return totalBytesToDownload;
   }

   @Override
   public final int getInstallErrorCode() {
      return installErrorCode;
   }

   @Override
   public final String getPackageName() {
      return packageName;
   }

   @Override
   public final boolean equals(Object object) {
      if (object == this) {
         return true;
      }
      boolean z = false;
      // Any InstallStateBase can compare equal, since fields are read through its getters rather
      // than directly.
      if (object instanceof InstallStateBase) {
         InstallStateBase installStateBase = (InstallStateBase) object;
         if (this.installStatus == installStateBase.getInstallStatus()
                 && this.bytesDownloaded == installStateBase.getBytesDownloaded()
                 && this.totalBytesToDownload == installStateBase.getTotalBytesToDownload()
                 && this.installErrorCode == installStateBase.getInstallErrorCode()
                 && this.packageName.equals(installStateBase.getPackageName())) {
            z = true;
         }
      }
      return z;
   }

   @Override
   public final int hashCode() {
      int i = this.installStatus;
      long j = this.bytesDownloaded;
      long j2 = this.totalBytesToDownload;
      // Each field is XORed into the running value, then multiplied by 1000003; longs fold their
      // high 32 bits into the low ones first.
      return ((((((((i ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003)
              ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003)
              ^ this.installErrorCode) * 1000003)
              ^ this.packageName.hashCode();
   }

   @Override
   public final String toString() {
      int i = this.installStatus;
      long j = this.bytesDownloaded;
      long j2 = this.totalBytesToDownload;
      int i2 = this.installErrorCode;
      String str = this.packageName;
      // The capacity is only a size hint for the fixed labels and numbers; the builder grows if
      // needed.
      StringBuilder sb = new StringBuilder(str.length() + 164);
      sb.append("InstallState{installStatus=");
      sb.append(i);
      sb.append(", bytesDownloaded=");
      sb.append(j);
      sb.append(", totalBytesToDownload=");
      sb.append(j2);
      sb.append(", installErrorCode=");
      sb.append(i2);
      sb.append(", packageName=");
      sb.append(str);
      sb.append("}");
      return sb.toString();
   }
}
