package com.lanbelia.imageloader.cache.disc.naming;

/**
 * 以url的MD5作为磁盘缓存文件名
 */
public class Md5FileNameGenerator extends
		com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator {
}
