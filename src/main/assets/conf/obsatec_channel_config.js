{"useJs": false, "channelJs": ""}
