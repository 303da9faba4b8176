{"open_floatwin_guides": []}
