package app.share.model;

/**
 * 分享参数
 */
public class ShareParams {
  /**
   * 分享标题
   */
  public String title;
  /**
   * 分享摘要,默认为空
   */
  public String summary = "";
  /**
   * 图片URL
   */
  public String imageUrl;
  /**
   * 分享URL
   */
  public String targetUrl;

  public String shareChannel;

  /**
   * The constructor overwrites the "" default, so summary is null unless the builder set it. The
   * builder copies values into a new instance on each build.
   */
  public ShareParams(ShareParamsBuilder builder) {
    this.title = builder.title;
    this.summary = builder.summary;
    this.imageUrl = builder.imageUrl;
    this.targetUrl = builder.targetUrl;
    this.shareChannel = builder.shareChannel;
  }

  /**
   * 创建分享参数
   */
  public static class ShareParamsBuilder {
    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享摘要
     */
    private String summary;

    /**
     * 图片URL
     */
    private String imageUrl;

    /**
     * 分享URL
     */
    private String targetUrl;

    /**
     * Optional. It stays null unless setShareChannel is called.
     */
    private String shareChannel;

    /**
     * 创建分享参数
     */
    public ShareParamsBuilder() {

    }

    /**
     * 设置分享标题
     * @param title 分享标题
     * @return 建造者自身
     */
    public ShareParamsBuilder setTitle(String title){
      this.title = title;
      return this;
    }

    /**
     * 设置分享描述
     * @param summary 分享描述
     * @return 建造者自身
     */
    public ShareParamsBuilder setSummary(String summary){
      this.summary = summary;
      return this;
    }

    /**
     * 设置分享渠道
     * @param shareChannel 分享渠道
     * @return 建造者自身
     */
    public ShareParamsBuilder setShareChannel(String shareChannel) {
      this.shareChannel = shareChannel;
      return this;
    }

    /**
     * 设置分享目标地址
     * @param targetUrl 目标URL
     * @return 建造者自身
     */
    public ShareParamsBuilder setTargetUrl(String targetUrl){
      this.targetUrl = targetUrl;
      return this;
    }

    /**
     * 开始创建分享参数
     * @return 新的分享参数
     */
    public ShareParams build() {
      // Each call returns a new ShareParams holding a snapshot of the builder's current values, so
      // the builder can be reused.
      return new ShareParams(this);
    }
  }
}
