#!/usr/bin/env bash
# Stand-in for the shop's back end: compiles stubs/server/src into stubs/server/out and runs it in the foreground.
# Port: $SHOP_PORT (default 8686, bound to 127.0.0.1). Seed data: stubs/server/data/seed.json. Logs go to stdout.
set -euo pipefail
cd "$(dirname "$0")"
GSON_JAR=${GSON_JAR:-$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar}
if [ ! -f "$GSON_JAR" ]; then
    mvn -q -B dependency:get -Dartifact=com.google.code.gson:gson:2.10.1 >&2 || true
fi
if [ ! -f "$GSON_JAR" ]; then
    echo "gson jar not found at $GSON_JAR (set GSON_JAR, or let Maven fetch com.google.code.gson:gson:2.10.1 first)" >&2
    exit 1
fi
rm -rf out && mkdir -p out
javac -encoding UTF-8 -d out -cp "$GSON_JAR" $(find src -name '*.java')
exec java -Djava.awt.headless=true -Dfile.encoding=UTF-8 -cp "out:$GSON_JAR" shopserver.Main data/seed.json
