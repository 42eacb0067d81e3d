#!/usr/bin/env bash
# Starts the app on Robolectric against the stand-in server: scripts/test.sh starts the server, runs only
# the start (src/test/java/shoptest/StartApp.java, which the normal test run leaves out) and stops the server.
# The start creates the Application, launches the manifest's launcher activity and follows the screens the
# app opens by itself, printing each; the last one is saved as target/start-screen.png.
#   bash scripts/start.sh          # a first run: Splash (permissions, the ad and its countdown), then the guide
#   bash scripts/start.sh later    # a later run: Splash, then the home page
# The device is at DEVICE_LOCATION ("lat,lng,address,district", given to the AMap location stand-in as
# -Damap.location); by default a street in 越秀区, inside the shop's delivery area. DEVICE_LOCATION= (empty)
# starts a device without a position.
# Maven's whole output goes to target/start.log.
set -euo pipefail
cd "$(dirname "$0")/.."
run=first
if [ "${1:-}" = "later" ]; then
    run=later
    shift
fi
# The picture is drawn with Robolectric's native graphics, which it ships for Linux x86_64 and macOS only.
graphics=LEGACY
case "$(uname -s)/$(uname -m)" in
    Linux/x86_64|Darwin/*) graphics=NATIVE ;;
esac
location=${DEVICE_LOCATION-23.1300,113.2990,东风东路杨箕大街,越秀区}
mkdir -p target
status=0
bash scripts/test.sh -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.run=$run \
    -Drobolectric.graphicsMode=$graphics "-Damap.location=$location" "$@" \
    > target/start.log 2>&1 || status=$?
grep -a '^\[start\]' target/start.log | sed 's/^\[start\] //' || true
if [ $status -ne 0 ]; then
    echo "the start failed; see target/start.log:" >&2
    grep -a -E '^\[ERROR\]|Exception' target/start.log | head -20 >&2
fi
exit $status
