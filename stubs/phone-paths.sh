#!/bin/sh
# Stand-in for the phone's side of two absolute paths that Aone_deve_ViewVideo uses: the app's data
# folder /data/data/com.quabedor.writeonvideo (where it copies the ffmpeg asset) and /system/bin/chmod
# (with which it makes that copy executable). The build runs this before the app starts or is tested.
set -e
mkdir -p /data/data/com.quabedor.writeonvideo /system/bin
[ -e /system/bin/chmod ] || ln -s "$(command -v chmod)" /system/bin/chmod
