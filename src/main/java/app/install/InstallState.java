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
      // Any InstallStateBase can compare equal, since fields are read through its getters rather
      // than directly.
      if (object instanceof InstallStateBase) {
         InstallStateBase installStateBase = (InstallStateBase) object;
         return this.installStatus == installStateBase.getInstallStatus()
                 && this.bytesDownloaded == installStateBase.getBytesDownloaded()
                 && this.totalBytesToDownload == installStateBase.getTotalBytesToDownload()
                 && this.installErrorCode == installStateBase.getInstallErrorCode()
                 && this.packageName.equals(installStateBase.getPackageName());
      }
      return false;
   }

   @Override
   public final int hashCode() {
      long bytes = this.bytesDownloaded;
      long totalBytes = this.totalBytesToDownload;
      // Each field is XORed into the running value, then multiplied by 1000003; longs fold their
      // high 32 bits into the low ones first.
      return ((((((((this.installStatus ^ 1000003) * 1000003) ^ ((int) (bytes ^ (bytes >>> 32)))) * 1000003)
              ^ ((int) (totalBytes ^ (totalBytes >>> 32)))) * 1000003)
              ^ this.installErrorCode) * 1000003)
              ^ this.packageName.hashCode();
   }

   @Override
   public final String toString() {
      // The capacity is only a size hint for the fixed labels and numbers; the builder grows if
      // needed.
      StringBuilder sb = new StringBuilder(this.packageName.length() + 164);
      sb.append("InstallState{installStatus=");
      sb.append(this.installStatus);
      sb.append(", bytesDownloaded=");
      sb.append(this.bytesDownloaded);
      sb.append(", totalBytesToDownload=");
      sb.append(this.totalBytesToDownload);
      sb.append(", installErrorCode=");
      sb.append(this.installErrorCode);
      sb.append(", packageName=");
      sb.append(this.packageName);
      sb.append("}");
      return sb.toString();
   }
}
