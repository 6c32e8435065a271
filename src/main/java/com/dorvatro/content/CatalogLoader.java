/*
 * Single-operation contract through which a screen asks for a magazine's catalog to load.
 */
package com.dorvatro.content;

public interface CatalogLoader {
  /**加载杂志目录*/
  void loadCatalog();
}
