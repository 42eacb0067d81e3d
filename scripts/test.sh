#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests against the stand-in server (started here, stopped after).
set -euo pipefail
cd "$(dirname "$0")/.."
export SHOP_PORT=${SHOP_PORT:-8686}
mkdir -p target
bash stubs/server/start.sh > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 1 60); do
    (echo > /dev/tcp/127.0.0.1/$SHOP_PORT) 2>/dev/null && break
    sleep 1
done
mvn -B test -Dshop.server=http://localhost:$SHOP_PORT/ "$@"
