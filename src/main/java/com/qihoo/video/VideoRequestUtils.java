package com.qihoo.video;

public class VideoRequestUtils {
	/** What StreamUrlRequest asks the resolver for. */
	public static class VideoRequestParams {
		private final String xstmUrl;
		private final String qualityKey;
		private final int playerSDK;
		private final String action;
		private final String requestSource;
		private final String zsParams;

		public VideoRequestParams(String xstmUrl, String qualityKey, int playerSDK, String action,
				String requestSource, String zsParams) {
			this.xstmUrl = xstmUrl;
			this.qualityKey = qualityKey;
			this.playerSDK = playerSDK;
			this.action = action;
			this.requestSource = requestSource;
			this.zsParams = zsParams;
		}

		public String getXstmUrl() {
			return xstmUrl;
		}

		public String getQualityKey() {
			return qualityKey;
		}

		public int getPlayerSDK() {
			return playerSDK;
		}

		public String getAction() {
			return action;
		}

		public String getRequestSource() {
			return requestSource;
		}

		public String getZsParams() {
			return zsParams;
		}
	}
}
