package com.bridarex.library.Http.https;

/**
 * HTTPS 相关工具（App 自己配置了证书校验，这里暂无内容）。
 */
public class HttpsUtils {
}
