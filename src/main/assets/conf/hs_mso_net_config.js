{
  "search_reault_pattern": {
    "WebPage": {"pattern": ["https?://m\\.search(portal)?\\.example/s\\?.*"], "query": "q"},
    "News": {"pattern": ["https?://m\\.news\\.searchportal\\.example/ns\\?.*"], "query": "q"},
    "App": {"pattern": ["https?://m\\.appmarket\\.example/s\\?.*t=SoftwareAndGame.*"], "query": "q"},
    "Movie": {"pattern": ["https?://m\\.video\\.searchportal\\.example/android/search/(index|mini)\\.php\\?.*"], "query": "kw"},
    "Image": {"pattern": ["https?://m\\.image\\.searchportal\\.example/i\\?.*"], "query": "q"},
    "Theme": {"pattern": ["https?://m\\.appmarket\\.example/s\\?.*t=(?i:theme).*"], "query": "q"},
    "Wallpaper": {"pattern": ["https?://m\\.appmarket\\.example/s\\?.*t=(?i:wallpaper).*"], "query": "q"},
    "Music": {"pattern": ["https?://m\\.music\\.searchportal\\.example/s\\?.*"], "query": "q"},
    "Map": {"pattern": ["https?://m\\.map\\.searchportal\\.example/\\?.*t=map.*"], "query": "k"},
    "Ask": {"pattern": ["https?://m\\.wenda\\.searchportal\\.example/search/.*"], "query": "q"}
  },
  "indectjs": {"white_list": ["https?://m\\.search(portal)?\\.example/s\\?.*"]}
}
