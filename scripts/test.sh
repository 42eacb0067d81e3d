#!/usr/bin/env bash
# Builds the app and runs its Robolectric tests against the stand-in server (started here, stopped after).
set -euo pipefail
cd "$(dirname "$0")/.."
export SHOP_PORT=${SHOP_PORT:-8686}
mkdir -p target
# WeChat's OAuth web API (https://api.weixin.qq.com/, no port: 443) is answered by the stand-in server's TLS
# listener. A certificate for that name is made here on each run; the test JVM (pom.xml's argLine) reads the
# host-name file (api.weixin.qq.com -> WX_TLS_HOST) and the trust store (that certificate only) written here.
# The listener's loopback address comes from the shop port, so runs on other shop ports never contend for 443.
export WX_TLS_HOST=${WX_TLS_HOST:-127.$((SHOP_PORT / 256 % 256)).$((SHOP_PORT % 256)).1}
export WX_TLS_PORT=${WX_TLS_PORT:-443}
# The pictures on the shop's web hosts (http://app.example/..., market.example, shop.example) are served by the
# stand-in server on port 80 of WEB_HOST, which the same host-name file maps those names to.
export WEB_HOST=${WEB_HOST:-127.$((SHOP_PORT / 256 % 256)).$((SHOP_PORT % 256)).2}
export WX_TLS_KEYSTORE=$PWD/target/wechat-tls.p12
export WX_TLS_PASSWORD=${WX_TLS_PASSWORD:-standin-tls}
rm -f target/wechat-tls.p12 target/wechat-tls.crt target/wechat-trust.p12 target/stand-in-hosts
keytool -genkeypair -noprompt -alias api.weixin.qq.com -keyalg RSA -keysize 2048 -validity 2 \
    -dname CN=api.weixin.qq.com -ext SAN=dns:api.weixin.qq.com \
    -storetype PKCS12 -keystore "$WX_TLS_KEYSTORE" -storepass "$WX_TLS_PASSWORD"
keytool -exportcert -alias api.weixin.qq.com -keystore "$WX_TLS_KEYSTORE" -storepass "$WX_TLS_PASSWORD" \
    -file target/wechat-tls.crt
keytool -importcert -noprompt -alias api.weixin.qq.com -file target/wechat-tls.crt \
    -storetype PKCS12 -keystore target/wechat-trust.p12 -storepass standin-trust
printf '%s api.weixin.qq.com\n%s app.example market.example shop.example\n127.0.0.1 localhost %s\n' \
    "$WX_TLS_HOST" "$WEB_HOST" "$(hostname)" > target/stand-in-hosts
bash stubs/server/start.sh > target/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null || true' EXIT
for i in $(seq 1 60); do
    (echo > /dev/tcp/127.0.0.1/$SHOP_PORT) 2>/dev/null && break
    if ! kill -0 $server 2>/dev/null; then
        echo "the stand-in server stopped before listening; its log (target/server.log) ends:" >&2
        tail -n 20 target/server.log >&2
        exit 1
    fi
    sleep 1
done
mvn -B test -Dshop.server=http://localhost:$SHOP_PORT/ "$@"
